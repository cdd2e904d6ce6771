/*
 * No-argument Dagger factory for VodWatchlistStore of any Title subtype. get, provide and the
 * static create each yield a fresh store per call, and the generic parameter only types the
 * result.
 */
package net.brisator.tooliprime.vod.discovery.main.presentation.presenters;

import net.brisator.toolidependency.vod.model.Title;

public final class PresenterProvider<V extends Title> implements dagger.internal.Factory {

    @Override
    public Object get() {
        return provide();
    }

    public VodWatchlistStore<V> provide() {
        return create();
    }

    public static <V extends Title> PresenterProvider<V> getInstance() {
        return PresenterProvider.SingletonHolder.INSTANCE;
    }

    public static <V extends Title> VodWatchlistStore<V> create() {
        return new VodWatchlistStore<>();
    }

    private static final class SingletonHolder {
        /**
         * One raw-typed instance serves every V, so getInstance hands it out through an unchecked
         * conversion to the caller's type argument.
         */
        private static final PresenterProvider INSTANCE = new PresenterProvider<>();
    }
}
