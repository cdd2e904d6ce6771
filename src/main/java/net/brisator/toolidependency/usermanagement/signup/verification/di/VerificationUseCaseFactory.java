/*
 * Builds the VerificationViewModel, the end of the verification chain, by combining three use
 * cases from separate providers: VerifySignUpUseCase, ResendVerificationUseCase and
 * ClearUserTokenUseCase. These match the types returned by VerificationCodeRepositoryFactory,
 * VerificationRepositoryFactory and VerificationLocalDataSourceFactory respectively. All three are
 * handed to SignUpVerificationModule.provideSignUpVerificationInteractor. The first two rest on a
 * VerificationRepository, while the third needs only UserPreferences.
 */
package net.brisator.toolidependency.usermanagement.signup.verification.di;

import net.brisator.toolidependency.usermanagement.signup.verification.domain.usecase.ClearUserTokenUseCase;
import net.brisator.toolidependency.usermanagement.signup.verification.domain.usecase.ResendVerificationUseCase;
import net.brisator.toolidependency.usermanagement.signup.verification.domain.usecase.VerifySignUpUseCase;
import net.brisator.toolidependency.usermanagement.signup.verification.presentation.viewmodel.VerificationViewModel;

public final class VerificationUseCaseFactory implements dagger.internal.Factory {

    private final SignUpVerificationModule module;
    /**
     * The three providers yield the verify, resend and clear-token use cases, in the same order
     * the module method takes them.
     */
    private final javax.inject.Provider<VerifySignUpUseCase> codeRepositoryProvider;
    private final javax.inject.Provider<ResendVerificationUseCase> repositoryProvider;
    private final javax.inject.Provider<ClearUserTokenUseCase> localDataSourceProvider;


    public VerificationUseCaseFactory(SignUpVerificationModule module,
                                      javax.inject.Provider<VerifySignUpUseCase> codeRepository,
                                      javax.inject.Provider<ResendVerificationUseCase> repository,
                                      javax.inject.Provider<ClearUserTokenUseCase> localDataSource) {
        this.module = module;
        this.codeRepositoryProvider = codeRepository;
        this.repositoryProvider = repository;
        this.localDataSourceProvider = localDataSource;
    }

    /**
     * Entry point reached through the Factory interface; it returns Object and delegates to the
     * typed method.
     */
    @Override
    public Object get() {

        return provideUseCase();
    }

    public VerificationViewModel provideUseCase() {
        // All three providers are queried on every call, left to right; an exception from any of
        // them stops the view model from being built.
        return proxyProvideUseCase(module, codeRepositoryProvider.get(), repositoryProvider.get(), localDataSourceProvider.get());
    }

    public static VerificationUseCaseFactory create(SignUpVerificationModule module,
                                                    javax.inject.Provider<VerifySignUpUseCase> codeRepository,
                                                    javax.inject.Provider<ResendVerificationUseCase> repository,
                                                    javax.inject.Provider<ClearUserTokenUseCase> localDataSource) {
        return new VerificationUseCaseFactory(module, codeRepository, repository, localDataSource);
    }

    public static VerificationViewModel proxyProvideUseCase(SignUpVerificationModule module,
                                                            VerifySignUpUseCase codeRepository,
                                                            ResendVerificationUseCase repository,
                                                            ClearUserTokenUseCase localDataSource) {
        // The result of provideSignUpVerificationInteractor is the VerificationViewModel; a null
        // return throws a NullPointerException instead of reaching the caller.
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideSignUpVerificationInteractor(codeRepository, repository, localDataSource));
    }
}
