package net.brisator.tooliprime.usermanagement.signup.factory;

import net.brisator.toolidependency.usermanagement.signin.usecase.ValidatePasswordUseCase;

/**
 * Asks the module for a ValidatePasswordUseCase on every request; nothing is cached here.
 */
public final class SignInUseCaseFactory implements dagger.internal.Factory {
    private final SignUpModule factory;

    public SignInUseCaseFactory(SignUpModule factory) {
        this.factory = factory;
    }

    @Override
    public Object get() {
        return provideInstance();
    }

    public ValidatePasswordUseCase provideInstance() {
        return provideSignIn(factory);
    }

    public static SignInUseCaseFactory create(SignUpModule factory) {
        return new SignInUseCaseFactory(factory);
    }

    /**
     * Static, so a use case can be had from a module without an instance.
     */
    public static ValidatePasswordUseCase provideSignIn(SignUpModule instance) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideValidatePasswordUseCase());
    }
}
