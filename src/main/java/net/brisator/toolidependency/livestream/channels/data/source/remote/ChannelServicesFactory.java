/*
 * Dagger factory for ChannelsRemoteSource, which needs two API services: one for channels and one
 * for bouquets. Each get() resolves both from their own providers and builds a new source, so
 * nothing is held between calls beyond the two providers. The static create and
 * newChannelsRepository mirror the constructor and the build step for callers that prefer static
 * access.
 */
package net.brisator.toolidependency.livestream.channels.data.source.remote;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.livestream.channels.data.source.remote.network.LiveTVChannelBouquetsApiService;
import net.brisator.toolidependency.livestream.channels.data.source.remote.network.LiveTVChannelsApiService;

public final class ChannelServicesFactory implements Factory {
    private final Provider<LiveTVChannelsApiService> channelsServiceProvider;
    private final Provider<LiveTVChannelBouquetsApiService> bouquetsServiceProvider;

    public ChannelServicesFactory(
        Provider<LiveTVChannelsApiService> channelsServiceProvider,
        Provider<LiveTVChannelBouquetsApiService> bouquetsServiceProvider
    ) {
        this.channelsServiceProvider = channelsServiceProvider;
        this.bouquetsServiceProvider = bouquetsServiceProvider;
    }

    @Override
    public Object get() {
        return provideChannelsRepository();
    }

    public ChannelsRemoteSource provideChannelsRepository() {
        // Argument order matters because both parameters are services: channels first, bouquets
        // second, the same order newChannelsRepository passes to the ChannelsRemoteSource
        // constructor.
        return newChannelsRepository(channelsServiceProvider.get(), bouquetsServiceProvider.get());
    }

    public static ChannelServicesFactory create(
        Provider<LiveTVChannelsApiService> channelsServiceProvider,
        Provider<LiveTVChannelBouquetsApiService> bouquetsServiceProvider
    ) {
        // Equivalent to calling the constructor directly. The two providers keep their
        // channels-then-bouquets order.
        return new ChannelServicesFactory(channelsServiceProvider, bouquetsServiceProvider);
    }

    public static ChannelsRemoteSource newChannelsRepository(
        LiveTVChannelsApiService channelService,
        LiveTVChannelBouquetsApiService bouquetsService
    ) {
        // A fresh source is built on every call, so two calls with the same services still return
        // two distinct objects.
        return new ChannelsRemoteSource(channelService, bouquetsService);
    }
}
