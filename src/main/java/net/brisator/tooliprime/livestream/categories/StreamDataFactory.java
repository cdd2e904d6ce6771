/*
 * Dagger Factory whose get() builds a new CategoryChannelViewModel through newInstance(), which
 * callers can also use without a factory object. The single shared factory lives in a nested
 * holder that the JVM initialises once, on first access.
 */
package net.brisator.tooliprime.livestream.categories;

import dagger.internal.Factory;

/**
 * Creates a new {@link CategoryChannelViewModel} on every request.
 */
public final class StreamDataFactory
        implements Factory<CategoryChannelViewModel> {

    /**
     * Holds the lazily created shared factory.
     */
    private static final class InstanceHolder {

        private static final StreamDataFactory
                INSTANCE = new StreamDataFactory();
    }

    @Override
    public CategoryChannelViewModel get() {
        // No caching happens, so two get() calls give two distinct view models.
        return newInstance();
    }

    public static StreamDataFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static CategoryChannelViewModel newInstance() {
        return new CategoryChannelViewModel();
    }
}
