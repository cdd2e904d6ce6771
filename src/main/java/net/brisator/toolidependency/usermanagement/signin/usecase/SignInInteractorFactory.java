/*
 * Supplies a ValidateCredentialsUseCase built from a ValidateEmailOrPhoneUseCase and a
 * ValidatePasswordUseCase. Each is drawn from its provider and passed straight to the constructor,
 * without a module or a null check.
 */
package net.brisator.toolidependency.usermanagement.signin.usecase;

public final class SignInInteractorFactory implements dagger.internal.Factory {

    private final javax.inject.Provider<ValidateEmailOrPhoneUseCase> useCaseProvider;
    private final javax.inject.Provider<ValidatePasswordUseCase> credentialsProvider;

    @Override
    public Object get() {
        return getInteractor();
    }

    public SignInInteractorFactory(javax.inject.Provider<ValidateEmailOrPhoneUseCase> useCaseProvider, javax.inject.Provider<ValidatePasswordUseCase> credentialsProvider) {
        this.useCaseProvider = useCaseProvider;
        this.credentialsProvider = credentialsProvider;
    }

    public ValidateCredentialsUseCase getInteractor() {
        // The email-or-phone validator is fetched before the password validator, matching the
        // constructor's parameter order.
        return newInteractor(useCaseProvider.get(), credentialsProvider.get());
    }

    public static SignInInteractorFactory create(javax.inject.Provider<ValidateEmailOrPhoneUseCase> useCaseProvider, javax.inject.Provider<ValidatePasswordUseCase> credentialsProvider) {
        // Wraps the providers only; no validator is requested until get or getInteractor runs.
        return new SignInInteractorFactory(useCaseProvider, credentialsProvider);
    }

    public static ValidateCredentialsUseCase newInteractor(ValidateEmailOrPhoneUseCase useCase, ValidatePasswordUseCase credentials) {
        return new ValidateCredentialsUseCase(useCase, credentials);
    }

}
