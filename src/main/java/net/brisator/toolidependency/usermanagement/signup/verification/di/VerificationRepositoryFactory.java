/*
 * Produces the ResendVerificationUseCase by passing a VerificationRepository and a UserPreferences
 * from its providers to SignUpVerificationModule.provideResendVerificationUseCase. It takes the
 * same input types as VerificationCodeRepositoryFactory but calls a different module method, so
 * both factories can share one repository provider while yielding the resend and verify use cases
 * separately. Its output matches the second provider VerificationUseCaseFactory takes.
 */
package net.brisator.toolidependency.usermanagement.signup.verification.di;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.usermanagement.signup.verification.domain.repository.VerificationRepository;
import net.brisator.toolidependency.usermanagement.signup.verification.domain.usecase.ResendVerificationUseCase;

public final class VerificationRepositoryFactory implements dagger.internal.Factory {
    private final SignUpVerificationModule module;
    /**
     * Holds the provider rather than a repository, so the repository is requested at each
     * provideRepository call.
     */
    private final javax.inject.Provider<VerificationRepository> remoteDataSourceProvider;
    private final javax.inject.Provider<UserPreferences> signInProvider;

    public VerificationRepositoryFactory(SignUpVerificationModule module,
                                         javax.inject.Provider<VerificationRepository> remoteDataSourceProvider,
                                         javax.inject.Provider<UserPreferences> signIn) {
        this.module = module;
        this.remoteDataSourceProvider = remoteDataSourceProvider;
        this.signInProvider = signIn;
    }

    @Override
    public Object get() {
        return provideRepository();
    }

    public ResendVerificationUseCase provideRepository() {
        // The repository is read first, then the preferences; the two cannot be swapped by
        // mistake, since their parameter types differ and the call would not compile.
        return proxyProvideRepository(module, remoteDataSourceProvider.get(), signInProvider.get());
    }

    /**
     * Static shortcut for the constructor, taking the same three arguments in the same order.
     */
    public static VerificationRepositoryFactory create(SignUpVerificationModule module,
                                                       javax.inject.Provider<VerificationRepository> remoteDataSourceProvider,
                                                       javax.inject.Provider<UserPreferences> signIn) {
        return new VerificationRepositoryFactory(module, remoteDataSourceProvider, signIn);
    }

    public static ResendVerificationUseCase proxyProvideRepository(SignUpVerificationModule module,
                                                                   VerificationRepository repository,
                                                                   UserPreferences userPreferences) {
        // A null use case from the module throws a NullPointerException here.
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideResendVerificationUseCase(repository, userPreferences));
    }
}
