/*
 * Builds a ValidateEmailOrPhoneUseCase from the sign-up module and two providers. Calling get()
 * runs provideInstance(), which pulls one email use case and one phone use case from the
 * providers. It passes both to the static provideEmailOrPhone, where the module combines them.
 * Nothing is cached here, so each get() repeats both provider calls and the module call.
 */
package net.brisator.tooliprime.usermanagement.signup.factory;

import net.brisator.toolidependency.usermanagement.signin.usecase.ValidateEmailOrPhoneUseCase;
import net.brisator.toolidependency.usermanagement.signin.usecase.ValidateEmailUseCase;
import net.brisator.toolidependency.usermanagement.signin.usecase.ValidatePhoneUseCase;

public final class ValidateEmailOrPhoneUseCaseFactory implements dagger.internal.Factory {
    private final SignUpModule module;
    /**
     * Read only inside provideInstance. Whether each get() on this provider returns a shared
     * object or a fresh one depends on how the provider was bound.
     */
    private final javax.inject.Provider<ValidateEmailUseCase> validateEmailProvider;
    private final javax.inject.Provider<ValidatePhoneUseCase> validatePhoneProvider;

    public ValidateEmailOrPhoneUseCaseFactory(SignUpModule module, javax.inject.Provider<ValidateEmailUseCase> validateEmailProvider,
                                 javax.inject.Provider<ValidatePhoneUseCase> validatePhoneProvider) {
        this.module = module;
        this.validateEmailProvider = validateEmailProvider;
        this.validatePhoneProvider = validatePhoneProvider;
    }

    @Override
    public Object get() {
        return provideInstance();
    }

    public ValidateEmailOrPhoneUseCase provideInstance() {
        // Java evaluates arguments left to right, so the email provider is asked before the phone
        // provider.
        return provideEmailOrPhone(module, validateEmailProvider.get(), validatePhoneProvider.get());
    }

    public static ValidateEmailOrPhoneUseCaseFactory create(SignUpModule module,
                                               javax.inject.Provider<ValidateEmailUseCase> validateEmailProvider,
                                               javax.inject.Provider<ValidatePhoneUseCase> validatePhoneProvider) {
        return new ValidateEmailOrPhoneUseCaseFactory(module, validateEmailProvider, validatePhoneProvider);
    }

    public static ValidateEmailOrPhoneUseCase provideEmailOrPhone(SignUpModule module,
                                                                  ValidateEmailUseCase validateEmailUseCase,
                                                                  ValidatePhoneUseCase validatePhoneUseCase) {
        // A null from the module raises a NullPointerException instead of being returned.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideValidateEmailOrPhoneUseCase(validateEmailUseCase, validatePhoneUseCase));
    }
}
