/*
 * Dagger Factory that creates a new DiscoveryChannelViewModel on each get() through the static
 * newInstance(). One shared factory is kept in a nested holder, which the JVM initialises once,
 * when it is first accessed.
 */
package net.brisator.tooliprime.livestream.discoverychannel.viewmodel;

import dagger.internal.Factory;

/**
 * Creates a new {@link DiscoveryChannelViewModel} on every request.
 */
public final class ChatFactory
        implements Factory<DiscoveryChannelViewModel> {

    /**
     * Holds the lazily created shared factory.
     */
    private static final class InstanceHolder {

        private static final ChatFactory INSTANCE =
                new ChatFactory();
    }

    @Override
    public DiscoveryChannelViewModel get() {
        // Nothing is cached, so each call returns a separate view model.
        return newInstance();
    }

    public static ChatFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static DiscoveryChannelViewModel newInstance() {
        return new DiscoveryChannelViewModel();
    }
}
