/*
 * Produces the ClearUserTokenUseCase from a UserPreferences alone by calling
 * SignUpVerificationModule.provideUserTokenUseCase. Unlike the other verification factories, it
 * needs no repository or api service, so it can be built independently of the rest of the chain.
 * Its result matches the third input VerificationUseCaseFactory combines.
 */
package net.brisator.toolidependency.usermanagement.signup.verification.di;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.usermanagement.signup.verification.domain.usecase.ClearUserTokenUseCase;

public final class VerificationLocalDataSourceFactory implements dagger.internal.Factory {
    private final SignUpVerificationModule module;

    /**
     * The only dependency besides the module.
     */
    private final javax.inject.Provider<UserPreferences> signInProvider;

    public VerificationLocalDataSourceFactory(SignUpVerificationModule module, javax.inject.Provider<UserPreferences> signIn) {
        this.module = module;
        this.signInProvider = signIn;
    }

    @Override
    public Object get() {
        return provideLocalDataSource();
    }

    public ClearUserTokenUseCase provideLocalDataSource() {
        // The preferences are read from the provider on each call and passed straight through.
        return proxyProvideLocalDataSource(module, signInProvider.get());
    }

    public static VerificationLocalDataSourceFactory create(SignUpVerificationModule module, javax.inject.Provider<UserPreferences> signIn) {
        return new VerificationLocalDataSourceFactory(module, signIn);
    }

    public static ClearUserTokenUseCase proxyProvideLocalDataSource(SignUpVerificationModule module, UserPreferences userPreferences) {
        // A null from the module becomes a NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideUserTokenUseCase(userPreferences));
    }
}
