/*
 * Produces a LiveTVChannelsDiscoveryRepository by passing the remote data source from its provider
 * to the module's provideRepository, then rejecting a null result. Each get() consults both the
 * provider and the module again, so this class keeps only those two references.
 */
package net.brisator.toolidependency.livestream.discoverychannels.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.brisator.toolidependency.livestream.discoverychannels.data.source.remote.LiveTVChannelsRemoteDataSource;
import net.brisator.toolidependency.livestream.discoverychannels.repository.LiveTVChannelsDiscoveryRepository;

public final class DiscoveryLocalSourceFactory implements Factory {
    private LiveTVChannelsDiscoveryModule module;
    private Provider<LiveTVChannelsRemoteDataSource> remoteDataSourceProvider;

    public DiscoveryLocalSourceFactory(LiveTVChannelsDiscoveryModule module, Provider<LiveTVChannelsRemoteDataSource> remoteDataSourceProvider) {
        this.module = module;
        this.remoteDataSourceProvider = remoteDataSourceProvider;
    }

    @Override
    public Object get() {
        return provideDiscoveryLocalSource();
    }

    public LiveTVChannelsDiscoveryRepository provideDiscoveryLocalSource() {
        // The remote source is resolved before the module is called. If the provider throws, the
        // module is never reached.
        return newDiscoveryLocalSource(module, remoteDataSourceProvider.get());
    }

    public static LiveTVChannelsDiscoveryRepository newDiscoveryLocalSource(LiveTVChannelsDiscoveryModule module, LiveTVChannelsRemoteDataSource remoteSource) {
        // Static form of the same step, for callers that already hold a remote data source.
        return Preconditions.checkNotNullFromProvides(module.provideRepository(remoteSource));
    }
}
