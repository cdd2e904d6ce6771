/*
 * Dagger factory that builds a RemoteChannelInfoSource on top of a ChannelInfoApiService, the type
 * ChannelInfoApiServiceFactory produces, by calling
 * ChannelInfoModule.provideChannelInfoRemoteDataSource. Each get() resolves the service again from
 * its provider and rejects a null result with NullPointerException.
 */
package net.brisator.toolidependency.livestream.channelinfo.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.brisator.toolidependency.livestream.channelinfo.data.source.remote.RemoteChannelInfoSource;
import net.brisator.toolidependency.livestream.channelinfo.data.source.remote.network.ChannelInfoApiService;

public final class ChannelInfoRemoteDataSourceFactory implements Factory<RemoteChannelInfoSource> {
    private final ChannelInfoModule module;

    private final Provider<ChannelInfoApiService> apiServiceProvider;

    public ChannelInfoRemoteDataSourceFactory(ChannelInfoModule module, Provider<ChannelInfoApiService> apiServiceProvider) {
        this.module = module;
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public RemoteChannelInfoSource get() {
        return provideRemoteDataSource(module, apiServiceProvider.get());
    }

    public static ChannelInfoRemoteDataSourceFactory create(ChannelInfoModule module, Provider<ChannelInfoApiService> apiServiceProvider) {
        return new ChannelInfoRemoteDataSourceFactory(module, apiServiceProvider);
    }

    /**
     * The static path used by get(); a caller that already holds a service can use it directly,
     * without a provider.
     */
    public static RemoteChannelInfoSource provideRemoteDataSource(ChannelInfoModule instance, ChannelInfoApiService apiService) {
        return Preconditions.checkNotNullFromProvides(instance.provideChannelInfoRemoteDataSource(apiService));
    }
}
