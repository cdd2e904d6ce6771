/*
 * Hands out a new ValidatePasswordUseCase on each get, needing no inputs, through one shared
 * factory instance.
 */
package net.brisator.toolidependency.usermanagement.signin.usecase;

public final class SignInCredentialsFactory implements dagger.internal.Factory {
    /**
     * The holder class is initialised only when getInstance first reads it, and the JVM runs that
     * initialisation once, even under concurrent access.
     */
    private static final class InstanceHolder {
        private static final SignInCredentialsFactory instance = new SignInCredentialsFactory();
    }

    @Override
    public Object get() {
        return getCredentials();
    }

    public ValidatePasswordUseCase getCredentials() {
        return createCredentials();
    }

    public static SignInCredentialsFactory getInstance() {
        return InstanceHolder.instance;
    }

    public static ValidatePasswordUseCase createCredentials() {
        return new ValidatePasswordUseCase();
    }


}
