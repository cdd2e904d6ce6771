/*
 * Supplies a ValidatePasswordUseCase through the dagger Factory interface. Both get() and
 * provideInstance() delegate to the static provideSignIn, which asks the module on every call and
 * rejects a null result.
 */
package net.brisator.tooliprime.usermanagement.signup.factory;

import net.brisator.toolidependency.usermanagement.signin.usecase.ValidatePasswordUseCase;

public final class SignInUseCaseFactory implements dagger.internal.Factory {
    private final SignUpModule module;

    public SignInUseCaseFactory(SignUpModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        return provideInstance();
    }

    public ValidatePasswordUseCase provideInstance() {
        return provideSignIn(module);
    }

    public static SignInUseCaseFactory create(SignUpModule module) {
        return new SignInUseCaseFactory(module);
    }

    public static ValidatePasswordUseCase provideSignIn(SignUpModule instance) {
        // checkNotNullFromProvides throws a NullPointerException if the module method returns
        // null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideValidatePasswordUseCase());
    }
}
