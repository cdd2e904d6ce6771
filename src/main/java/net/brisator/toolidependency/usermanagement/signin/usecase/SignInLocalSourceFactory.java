/*
 * Produces a new ValidateEmailUseCase on each get through a lazily built shared factory, with no
 * dependencies to resolve.
 */
package net.brisator.toolidependency.usermanagement.signin.usecase;

public final class SignInLocalSourceFactory implements dagger.internal.Factory {

    private static final class InstanceHolder {
        private static final SignInLocalSourceFactory instance = new SignInLocalSourceFactory();
    }

    @Override
    public Object get() {
        return getSource();
    }

    public ValidateEmailUseCase getSource() {
        return createSource();
    }

    public static SignInLocalSourceFactory getInstance() {
        return InstanceHolder.instance;
    }

    public static ValidateEmailUseCase createSource() {
        // Nothing is cached here: every call, including through getSource, constructs a fresh
        // instance.
        return new ValidateEmailUseCase();
    }

}
