package net.brisator.toolidependency.usermanagement.signin.di;

import c.b.f_2;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.usermanagement.signin.data.remote.SignInAPI;

public final class SignInServiceFactory implements c.b.c_2 {

    private final SignInModule module;
    private final javax.a.a_2<UserPreferences> localDataSourceProvider;

    @Override
    public Object get() {
        return getService();
    }

    public SignInServiceFactory(SignInModule module, javax.a.a_2<UserPreferences> localDataSourceProvider) {
        this.module = module;
        this.localDataSourceProvider = localDataSourceProvider;
    }

    /**
     * This passes a UserPreferences value, not its provider, so it resolves to the create overload
     * returning SignInAPI. The provider is read on every call.
     */
    public SignInAPI getService() {
        return create(module, localDataSourceProvider.get());
    }

    /**
     * The two create overloads differ only in the second parameter: a provider yields a factory, a
     * value yields a SignInAPI.
     */
    public static SignInServiceFactory create(SignInModule module, javax.a.a_2<UserPreferences> localDataSourceProvider) {
        return new SignInServiceFactory(module, localDataSourceProvider);
    }

    public static SignInAPI create(SignInModule module, UserPreferences localDataSource) {
        return f_2.b(module.provideSignInApi(localDataSource));
    }
}
