package net.brisator.tooliprime.chromecast.session;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.tooliprime.chromecast.context.CastManager;

/**
 * This class will create the session use case.
 */
public final class CastSessionFactory implements Factory {
    public CastSessionFactory(Provider<CastManager> castContextProvider) {
        this.castContextProvider = castContextProvider;
    }

    /**
     * Returns a new CastUseCase each time; no instance is kept.
     */
    @Override public Object get() {
        return newCastSession();
    }

    public CastUseCase newCastSession() {
        // A CastManager is asked from the provider on every call. Whether sessions share one
        // manager depends on that provider, not on this factory.
        return createCastSession(castContextProvider.get());
    }

    private final Provider<CastManager> castContextProvider;

    /**
     * Creates a new factory for the session use case.
     *
     * @param castContextProvider provider of the {@link CastManager}
     * @return It will return a new {@link CastSessionFactory}
     */
    public static CastSessionFactory create(
            Provider<CastManager> castContextProvider) {
        return new CastSessionFactory(castContextProvider);
    }

    /**
     * Creates a new session.
     *
     * @param castContext the {@link CastManager} to use
     * @return It will return a new {@link CastUseCase}
     */
    public static CastUseCase createCastSession(CastManager castContext) {
        return new CastUseCase(castContext);
    }
}
