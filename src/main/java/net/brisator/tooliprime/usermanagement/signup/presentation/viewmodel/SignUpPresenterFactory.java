/*
 * Offers one shared factory object whose get() builds a new SignUpViewModel on every call, so the
 * shared object holds no view-model state.
 */
package net.brisator.tooliprime.usermanagement.signup.presentation.viewmodel;

import dagger.internal.Factory;

public final class SignUpPresenterFactory implements Factory {
    /**
     * The holder class loads on the first instance() call, so INSTANCE is built lazily and only
     * once.
     */
    private static final class SingletonHolder {
        private static final SignUpPresenterFactory INSTANCE = new SignUpPresenterFactory();
    }

    @Override
    public Object get() {
        return provideInstance();
    }

    public SignUpViewModel provideInstance() {
        return provide();
    }

    public static SignUpPresenterFactory instance() {
        return SingletonHolder.INSTANCE;
    }

    public static SignUpViewModel provide() {
        return new SignUpViewModel();
    }
}
