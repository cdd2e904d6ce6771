/*
 * Produces a new ValidatePhoneUseCase on each get; the factory itself takes no inputs and is
 * shared through getInstance.
 */
package net.brisator.toolidependency.usermanagement.signin.usecase;

public final class SignInTokenStoreFactory implements dagger.internal.Factory {

    private static final class InstanceHolder {
        /**
         * Created on first use of InstanceHolder, which the JVM initialises only once, even when
         * threads race for it.
         */
        private static final SignInTokenStoreFactory instance = new SignInTokenStoreFactory();
    }

    @Override
    public Object get() {
        return getTokenStore();
    }

    public ValidatePhoneUseCase getTokenStore() {
        return createTokenStore();
    }

    public static SignInTokenStoreFactory getInstance() {
        return InstanceHolder.instance;
    }

    public static ValidatePhoneUseCase createTokenStore() {
        return new ValidatePhoneUseCase();
    }

}
