package net.brisator.tooliprime.usermanagement.signup.factory;

import net.brisator.toolidependency.usermanagement.signin.usecase.ValidateEmailOrPhoneUseCase;
import net.brisator.toolidependency.usermanagement.signin.usecase.ValidateEmailUseCase;
import net.brisator.toolidependency.usermanagement.signin.usecase.ValidatePhoneUseCase;

/**
 * Keeps the two sources rather than their values, so the email and phone use cases are fetched
 * only when an instance is requested.
 */
public final class ValidateEmailOrPhoneUseCaseFactory implements dagger.internal.Factory {
    private final SignUpModule component;
    private final javax.inject.Provider<ValidateEmailUseCase> provider;
    private final javax.inject.Provider<ValidatePhoneUseCase> provider2;

    public ValidateEmailOrPhoneUseCaseFactory(SignUpModule component, javax.inject.Provider<ValidateEmailUseCase> provider,
                                 javax.inject.Provider<ValidatePhoneUseCase> provider2) {
        this.component = component;
        this.provider = provider;
        this.provider2 = provider2;
    }

    /**
     * Returns the same object provideInstance builds, typed only as Object.
     */
    @Override
    public Object get() {
        return provideInstance();
    }

    /**
     * Fetches from both sources on every call, email first and then phone, and passes the results
     * straight to the module.
     */
    public ValidateEmailOrPhoneUseCase provideInstance() {
        return provideEmailOrPhone(component, provider.get(), provider2.get());
    }

    public static ValidateEmailOrPhoneUseCaseFactory create(SignUpModule component,
                                               javax.inject.Provider<ValidateEmailUseCase> provider,
                                               javax.inject.Provider<ValidatePhoneUseCase> provider2) {
        return new ValidateEmailOrPhoneUseCaseFactory(component, provider, provider2);
    }

    public static ValidateEmailOrPhoneUseCase provideEmailOrPhone(SignUpModule instance,
                                                                  ValidateEmailUseCase provider,
                                                                  ValidatePhoneUseCase provider2) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideValidateEmailOrPhoneUseCase(provider, provider2));
    }
}
