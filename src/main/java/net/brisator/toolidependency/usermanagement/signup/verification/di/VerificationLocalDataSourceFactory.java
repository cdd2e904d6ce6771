package net.brisator.toolidependency.usermanagement.signup.verification.di;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.usermanagement.signup.verification.domain.usecase.ClearUserTokenUseCase;

/**
 * Despite the LocalDataSource names, this yields a ClearUserTokenUseCase from
 * module.provideUserTokenUseCase, built on UserPreferences.
 */
public final class VerificationLocalDataSourceFactory implements c.b.c_2 {
    private final SignUpVerificationModule module;

    private final javax.a.a_2<UserPreferences> signInProvider;

    public VerificationLocalDataSourceFactory(SignUpVerificationModule module, javax.a.a_2<UserPreferences> signIn) {
        this.module = module;
        this.signInProvider = signIn;
    }

    @Override
    public Object get() {
        return provideLocalDataSource();
    }

    public ClearUserTokenUseCase provideLocalDataSource() {
        // signInProvider is not touched until this call, so building the factory needs no
        // preferences yet.
        return proxyProvideLocalDataSource(module, signInProvider.get());
    }

    public static VerificationLocalDataSourceFactory create(SignUpVerificationModule module, javax.a.a_2<UserPreferences> signIn) {
        return new VerificationLocalDataSourceFactory(module, signIn);
    }

    /**
     * Static path that bypasses signInProvider.
     */
    public static ClearUserTokenUseCase proxyProvideLocalDataSource(SignUpVerificationModule module, UserPreferences userPreferences) {
        return c.b.f_2.b(
                module.provideUserTokenUseCase(userPreferences));
    }
}
