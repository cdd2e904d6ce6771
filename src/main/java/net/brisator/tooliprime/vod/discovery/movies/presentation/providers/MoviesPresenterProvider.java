/*
 * No-argument Dagger factory for MoviesViewModel. get, provide and the static create each return a
 * newly constructed view model, so every call yields a separate instance.
 */
package net.brisator.tooliprime.vod.discovery.movies.presentation.providers;

import dagger.internal.Factory;

public final class MoviesPresenterProvider implements Factory {

    @Override
    public Object get() {
        return provide();
    }

    public MoviesViewModel provide() {
        return create();
    }

    public static MoviesPresenterProvider getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static MoviesViewModel create() {
        return new MoviesViewModel();
    }

    /**
     * The nested holder class delays creating the shared factory until getInstance is first
     * called.
     */
    private static final class SingletonHolder {
        private static final MoviesPresenterProvider INSTANCE = new MoviesPresenterProvider();
    }
}
