/*
 * Dagger factory that assembles a ChannelInfoRepository from a remote source and a local source.
 * Each get() resolves RemoteChannelInfoSource first, then ChannelInfoLocalDataSource, and passes
 * both to ChannelInfoModule.provideChannelInfoRepository. Those two inputs are the types produced
 * by ChannelInfoRemoteDataSourceFactory and ChannelInfoLocalDataSourceFactory.
 */
package net.brisator.toolidependency.livestream.channelinfo.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.brisator.toolidependency.livestream.channelinfo.data.source.local.ChannelInfoLocalDataSource;
import net.brisator.toolidependency.livestream.channelinfo.data.source.remote.RemoteChannelInfoSource;
import net.brisator.toolidependency.livestream.channelinfo.repository.ChannelInfoRepository;

public final class ChannelInfoDataRepositoryFactory implements Factory<ChannelInfoRepository> {

    private final ChannelInfoModule module;

    /**
     * Source of the remote half of the repository, resolved on every get().
     */
    private final Provider<RemoteChannelInfoSource> remoteDataSourceProvider;

    /**
     * Source of the local half of the repository, resolved after the remote one on every get().
     */
    private final Provider<ChannelInfoLocalDataSource> localDataSourceProvider;

    public ChannelInfoDataRepositoryFactory(ChannelInfoModule module, Provider<RemoteChannelInfoSource> remoteDataSourceProvider, Provider<ChannelInfoLocalDataSource> localDataSourceProvider) {
        this.module = module;
        this.remoteDataSourceProvider = remoteDataSourceProvider;
        this.localDataSourceProvider = localDataSourceProvider;
    }

    @Override
    public ChannelInfoRepository get() {
        return provideChannelInfoRepository(module, remoteDataSourceProvider.get(), localDataSourceProvider.get());
    }

    public static ChannelInfoDataRepositoryFactory create(ChannelInfoModule module, Provider<RemoteChannelInfoSource> remoteDataSourceProvider, Provider<ChannelInfoLocalDataSource> localDataSourceProvider) {
        return new ChannelInfoDataRepositoryFactory(module, remoteDataSourceProvider, localDataSourceProvider);
    }

    /**
     * Called by get() and also usable directly; the non-null check turns a null module result into
     * NullPointerException at injection time.
     */
    public static ChannelInfoRepository provideChannelInfoRepository(ChannelInfoModule instance, RemoteChannelInfoSource remoteChannelInfoSource, ChannelInfoLocalDataSource channelInfoLocalDataSource) {

        return Preconditions.checkNotNullFromProvides(instance.provideChannelInfoRepository(remoteChannelInfoSource, channelInfoLocalDataSource));
    }
}
