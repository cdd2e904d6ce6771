/*
 * Supplies a SignInAPI by taking the user preferences from a provider and passing them to the
 * module's provideSignInApi, with the result checked for null by checkNotNullFromProvides.
 */
package net.brisator.toolidependency.usermanagement.signin.di;

import dagger.internal.Preconditions;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.usermanagement.signin.data.remote.SignInAPI;

public final class SignInServiceFactory implements dagger.internal.Factory {

    private final SignInModule module;
    private final javax.inject.Provider<UserPreferences> localDataSourceProvider;

    @Override
    public Object get() {
        return getService();
    }

    public SignInServiceFactory(SignInModule module, javax.inject.Provider<UserPreferences> localDataSourceProvider) {
        this.module = module;
        this.localDataSourceProvider = localDataSourceProvider;
    }

    public SignInAPI getService() {
        // Calls the create overload that takes a UserPreferences value; the other create, which
        // takes a Provider, would return a new factory instead.
        return create(module, localDataSourceProvider.get());
    }

    public static SignInServiceFactory create(SignInModule module, javax.inject.Provider<UserPreferences> localDataSourceProvider) {
        return new SignInServiceFactory(module, localDataSourceProvider);
    }

    public static SignInAPI create(SignInModule module, UserPreferences localDataSource) {
        // Throws instead of returning when the module gives null.
        return Preconditions.checkNotNullFromProvides(module.provideSignInApi(localDataSource));
    }
}
