/*
 * Turns the discovery API service into a LiveTVChannelsRemoteDataSource through the module's
 * provideRemoteDataSource. Each get() resolves the service from its provider, and the module's
 * result must not be null. The static create gives callers a way to obtain the factory without
 * calling the constructor.
 */
package net.brisator.toolidependency.livestream.discoverychannels.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.brisator.toolidependency.livestream.discoverychannels.data.source.remote.LiveTVChannelsRemoteDataSource;
import net.brisator.toolidependency.livestream.discoverychannels.data.source.remote.network.LiveTVChannelsDiscoveryApiService;

public final class DiscoveryRemoteSourceFactory implements Factory {
    private LiveTVChannelsDiscoveryModule module;
    private Provider<LiveTVChannelsDiscoveryApiService> remoteApiProvider;

    public DiscoveryRemoteSourceFactory(LiveTVChannelsDiscoveryModule module, Provider<LiveTVChannelsDiscoveryApiService> remoteApiProvider) {
        this.module = module;
        this.remoteApiProvider = remoteApiProvider;
    }

    public static DiscoveryRemoteSourceFactory create(LiveTVChannelsDiscoveryModule module, Provider<LiveTVChannelsDiscoveryApiService> remoteApiProvider) {
        // Does the same as calling the constructor. The module and provider are stored as given,
        // without checks.
        return new DiscoveryRemoteSourceFactory(module, remoteApiProvider);
    }

    @Override
    public Object get() {
        return provideDiscoveryRemoteSource();
    }

    public LiveTVChannelsRemoteDataSource provideDiscoveryRemoteSource() {
        // Data flows from the API service provider to the module and then through the null check.
        // A null from the module throws instead of being returned.
        return newDiscoveryRemoteSource(module, remoteApiProvider.get());
    }

    public static LiveTVChannelsRemoteDataSource newDiscoveryRemoteSource(LiveTVChannelsDiscoveryModule module, LiveTVChannelsDiscoveryApiService remoteServiceApi) {
        // Reusable without a factory instance when the API service has already been resolved.
        return Preconditions.checkNotNullFromProvides(module.provideRemoteDataSource(remoteServiceApi));
    }
}
