package net.brisator.tooliprime.chromecast.context;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new CastManager, because nothing is cached here. Callers that need one
 * shared manager must keep it themselves.
 */
public final class ContextFactory implements Factory {
    public ContextFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override public Object get() {
        return newCastContext();
    }

    public CastManager newCastContext() {
        // The context is read from the provider on every call, not once at construction.
        return createCastContext(contextProvider.get());
    }

    private final Provider<Context> contextProvider;

    /**
     * Creates a new factory for {@link CastManager}.
     *
     * @param contextProvider provider of the context
     * @return It will return a new {@link ContextFactory}
     */
    public static ContextFactory create(Provider<Context> contextProvider) {
        return new ContextFactory(contextProvider);
    }

    /**
     * Creates a new CastManager.
     *
     * @param context the context to use
     * @return It will return a new {@link CastManager}
     */
    public static CastManager createCastContext(Context context) {
        return new CastManager(context);
    }
}
