/*
 * Builds a WatchListRemoteDataSourceImpl around a WatchListAPIService. The instance
 * provideRemoteService fetches the API service from its provider on each call and delegates to the
 * static overload, which wraps it in a new data source, so two get calls yield two distinct
 * objects.
 */
package net.brisator.toolidependency.vod.watchlist.data.source.remote;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.vod.watchlist.data.source.remote.network.WatchListAPIService;

public final class WatchListRemoteServiceFactory implements Factory<WatchListRemoteDataSourceImpl> {
    private final Provider<WatchListAPIService> apiServiceProvider;

    @Override
    public WatchListRemoteDataSourceImpl get() {
        return provideRemoteService();
    }

    public WatchListRemoteServiceFactory(Provider<WatchListAPIService> apiServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
    }

    public WatchListRemoteDataSourceImpl provideRemoteService() {
        return provideRemoteService(apiServiceProvider.get());
    }

    public static WatchListRemoteServiceFactory create(Provider<WatchListAPIService> apiServiceProvider) {
        return new WatchListRemoteServiceFactory(apiServiceProvider);
    }

    /**
     * Takes the service directly, for callers that already hold one and have no provider.
     */
    public static WatchListRemoteDataSourceImpl provideRemoteService(WatchListAPIService apiService) {
        return new WatchListRemoteDataSourceImpl(apiService);
    }
}
