/*
 * Supplies a CreatePasswordAPIService by taking UserPreferences from its provider and giving them
 * to the module's provideCreatePasswordApi, with get and getService both ending in the static
 * provideService.
 */
package net.brisator.toolidependency.usermanagement.password.createpassword.viewmodel.di;

import dagger.internal.Preconditions;

import net.brisator.toolidependency.usermanagement.password.createpassword.data.remote.CreatePasswordAPIService;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class CreatePasswordServiceFactory implements dagger.internal.Factory {

    private CreatePasswordModule module;
    /**
     * This is the only provider the factory reads; the module receives no other input from it.
     */
    private javax.inject.Provider<UserPreferences> signInDataSourceProvider;

    public CreatePasswordServiceFactory(CreatePasswordModule module, javax.inject.Provider<UserPreferences> signInDataSourceProvider) {
        this.module = module;
        this.signInDataSourceProvider = signInDataSourceProvider;
    }

    @Override
    public Object get() {
        return getService();
    }

    public CreatePasswordAPIService getService() {
        // The provider is consulted on every lookup, so this factory holds no preferences of its
        // own between calls.
        return provideService(module, signInDataSourceProvider.get());
    }

    /**
     * Static, so the module can be used without a factory instance. Its result goes through Preconditions.checkNotNullFromProvides.
     */
    public static CreatePasswordAPIService provideService(CreatePasswordModule module, UserPreferences signInDataSource) {
        return Preconditions.checkNotNullFromProvides(module.provideCreatePasswordApi(signInDataSource));
    }
}
