package net.brisator.toolidependency.usermanagement.password.createpassword.viewmodel.di;

import c.b.f_2;

import net.brisator.toolidependency.usermanagement.password.createpassword.data.remote.CreatePasswordAPIService;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

/**
 * Builds a CreatePasswordAPIService by passing a UserPreferences value to CreatePasswordModule.
 */
public final class CreatePasswordServiceFactory implements c.b.c_2 {

    private CreatePasswordModule module;
    private javax.a.a_2<UserPreferences> signInDataSourceProvider;

    @Override
    public Object get() {
        return getService();
    }

    /**
     * No caching. Every call reads signInDataSourceProvider and runs provideCreatePasswordApi
     * again.
     */
    public CreatePasswordAPIService getService() {
        return provideService(module, signInDataSourceProvider.get());
    }

    /**
     * Static, so the module can be used without a factory instance. Its result goes through f_2.b.
     */
    public static CreatePasswordAPIService provideService(CreatePasswordModule module, UserPreferences signInDataSource) {
        return f_2.b(module.provideCreatePasswordApi(signInDataSource));
    }
}
