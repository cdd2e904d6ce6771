/*
 * Builds GifRemoteDataSourceImpl objects for Dagger, wrapping whatever GiphyClientHolder the
 * stored provider returns. get() delegates to the static newDataSource, which calls the
 * constructor.
 */
package net.brisator.toolidependency.chat.gif.remote;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SessionFactory implements Factory<GifRemoteDataSourceImpl> {

    private final Provider<GiphyClientHolder> mSessionProvider;

    public SessionFactory(Provider<GiphyClientHolder> sessionProvider) {
        mSessionProvider = sessionProvider;
    }

    public static SessionFactory create(Provider<GiphyClientHolder> sessionProvider) {
        return new SessionFactory(sessionProvider);
    }

    @Override
    public GifRemoteDataSourceImpl get() {
        // The provider is queried on every call, and each call produces a new data source.
        return newDataSource(mSessionProvider.get());
    }

    public static GifRemoteDataSourceImpl newDataSource(GiphyClientHolder sessionHolder) {
        return new GifRemoteDataSourceImpl(sessionHolder);
    }
}
