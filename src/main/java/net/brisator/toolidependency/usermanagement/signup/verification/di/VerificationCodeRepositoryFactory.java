/*
 * Produces the VerifySignUpUseCase by handing a VerificationRepository and a UserPreferences, each
 * from its provider, to SignUpVerificationModule.provideVerifySignUpUseCase. It consumes the
 * repository type VerificationRemoteDataSourceFactory returns, and its result matches the first
 * provider VerificationUseCaseFactory takes. VerificationRepositoryFactory takes the same two
 * inputs but builds the resend use case instead.
 */
package net.brisator.toolidependency.usermanagement.signup.verification.di;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.usermanagement.signup.verification.domain.repository.VerificationRepository;
import net.brisator.toolidependency.usermanagement.signup.verification.domain.usecase.VerifySignUpUseCase;

public final class VerificationCodeRepositoryFactory implements dagger.internal.Factory {

    private final SignUpVerificationModule module;
    private final javax.inject.Provider<VerificationRepository> remoteDataSourceProvider;
    /**
     * Provider for the preferences the verify use case receives alongside the repository.
     */
    private final javax.inject.Provider<UserPreferences> signInProvider;

    public VerificationCodeRepositoryFactory(
            SignUpVerificationModule module,
            javax.inject.Provider<VerificationRepository> remoteDataSource,
            javax.inject.Provider<UserPreferences> signIn
    ) {
        this.module = module;
        this.remoteDataSourceProvider = remoteDataSource;
        this.signInProvider = signIn;
    }

    @Override
    public Object get() {
        return provideCodeRepository();
    }

    public VerifySignUpUseCase provideCodeRepository() {
        // Each call fetches both dependencies from their providers, repository first; any sharing
        // between calls comes from the providers' scoping, not from this class.
        return proxyProvideCodeRepository(module, remoteDataSourceProvider.get(), signInProvider.get());
    }

    public static VerificationCodeRepositoryFactory create(
            SignUpVerificationModule module,
            javax.inject.Provider<VerificationRepository> remoteDataSource,
            javax.inject.Provider<UserPreferences> signIn
    ) {
        return new VerificationCodeRepositoryFactory(module, remoteDataSource, signIn);
    }

    public static VerifySignUpUseCase proxyProvideCodeRepository(SignUpVerificationModule module,
                                                                 VerificationRepository repository,
                                                                 UserPreferences userPreferences) {
        // The parameter order mirrors the module method; a null return raises a
        // NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideVerifySignUpUseCase(repository, userPreferences));
    }

}
