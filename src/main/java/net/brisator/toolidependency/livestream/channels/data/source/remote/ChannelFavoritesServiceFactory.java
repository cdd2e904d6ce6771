/*
 * Dagger factory for FavoritesRemoteSource. Each get() asks the provider for the favorites API
 * service and wraps it in a new FavoritesRemoteSource, so this class caches nothing between calls.
 * The static methods let a caller build the factory, or the source itself, without an instance.
 */
package net.brisator.toolidependency.livestream.channels.data.source.remote;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.livestream.channels.data.source.remote.network.LiveTVChannelFavoritesApiService;

public final class ChannelFavoritesServiceFactory implements Factory {
    private final Provider<LiveTVChannelFavoritesApiService> serviceProvider;

    public ChannelFavoritesServiceFactory(Provider<LiveTVChannelFavoritesApiService> serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    @Override
    public Object get() {
        return provideFavoritesRepository();
    }

    public FavoritesRemoteSource provideFavoritesRepository() {
        // The service is resolved at call time, so each source receives whatever instance the
        // provider hands out at that moment.
        return newFavoritesRepository(serviceProvider.get());
    }

    public static ChannelFavoritesServiceFactory create(Provider<LiveTVChannelFavoritesApiService> serviceProvider) {
        return new ChannelFavoritesServiceFactory(serviceProvider);
    }

    /**
     * Path for callers that already hold a resolved service. The instance path above also ends
     * here.
     */
    public static FavoritesRemoteSource newFavoritesRepository(LiveTVChannelFavoritesApiService service) {
        return new FavoritesRemoteSource(service);
    }
}
