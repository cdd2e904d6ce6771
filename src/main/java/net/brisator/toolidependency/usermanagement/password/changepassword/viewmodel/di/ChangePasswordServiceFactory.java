/*
 * Supplies a ChangePasswordAPIService for dependency injection by taking the current
 * UserPreferences from its provider and handing them to the module's provideChangePasswordApi.
 * get, getService and the static provideService form one chain, so every lookup goes through the
 * same null check.
 */
package net.brisator.toolidependency.usermanagement.password.changepassword.viewmodel.di;

import dagger.internal.Preconditions;

import net.brisator.toolidependency.usermanagement.password.changepassword.data.remote.ChangePasswordAPIService;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class ChangePasswordServiceFactory implements dagger.internal.Factory {

    private ChangePasswordModule module;
    /**
     * Read again on each getService call rather than when the factory is built, so the preferences
     * come from the provider at lookup time.
     */
    private javax.inject.Provider<UserPreferences> signInDataSourceProvider;

    public ChangePasswordServiceFactory(ChangePasswordModule module, javax.inject.Provider<UserPreferences> signInDataSourceProvider) {
        this.module = module;
        this.signInDataSourceProvider = signInDataSourceProvider;
    }

    @Override
    public Object get() {
        return getService();
    }

    public ChangePasswordAPIService getService() {
        return provideService(module, signInDataSourceProvider.get());
    }

    /**
     * Static, so the module can be used without a factory instance. Its result goes through Preconditions.checkNotNullFromProvides
     * before it is returned.
     */
    public static ChangePasswordAPIService provideService(ChangePasswordModule module, UserPreferences signInDataSource) {
        return Preconditions.checkNotNullFromProvides(module.provideChangePasswordApi(signInDataSource));
    }
}
