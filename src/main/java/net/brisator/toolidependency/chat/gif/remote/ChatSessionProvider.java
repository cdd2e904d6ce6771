/*
 * Supplies new GiphyClientHolder instances through one shared, stateless factory object.
 */
package net.brisator.toolidependency.chat.gif.remote;

import dagger.internal.Factory;

public final class ChatSessionProvider implements Factory<GiphyClientHolder> {
    @Override
    public GiphyClientHolder get() {
        // Each get() returns a new holder; only the factory itself is shared.
        return newSession();
    }

    public static ChatSessionProvider create() {
        return InstanceHolder.SESSION_PROVIDER;
    }

    public static GiphyClientHolder newSession() {
        return new GiphyClientHolder();
    }

    /**
     * Lazy holder idiom: the JVM initializes SESSION_PROVIDER once, on the first create() call,
     * and class initialization makes that thread-safe.
     */
    private static final class InstanceHolder {
        private static final ChatSessionProvider SESSION_PROVIDER = new ChatSessionProvider();
    }
}
