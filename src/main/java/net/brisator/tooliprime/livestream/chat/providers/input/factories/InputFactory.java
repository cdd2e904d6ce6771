package net.brisator.tooliprime.livestream.chat.providers.input.factories;

import dagger.internal.Factory;

/**
 * Creates a new {@link ChatImageViewModel} on every request.
 */
public final class InputFactory
        implements Factory<ChatImageViewModel> {

    /**
     * Holds the lazily created shared factory.
     */
    private static final class InstanceHolder {

        /**
         * Created on first getInstance; class initialization makes it lazy and thread-safe.
         */
        private static final InputFactory INSTANCE =
                new InputFactory();
    }

    @Override
    public ChatImageViewModel get() {
        // Returns a new ChatImageViewModel on every call; nothing is cached.
        return newInstance();
    }

    public static InputFactory getInstance() {
        return InputFactory.InstanceHolder.INSTANCE;
    }

    public static ChatImageViewModel newInstance() {
        return new ChatImageViewModel();
    }
}
