/*
 * Builds a WatchListRepositoryImpl from a local and a remote watch-list data source. The
 * constructor or create only stores the two providers. Each get call asks both providers for an
 * instance and passes them to the static two-argument provideRepository, which calls the
 * constructor, so every get returns a fresh repository.
 */
package net.brisator.toolidependency.vod.watchlist.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.vod.watchlist.data.source.local.WatchListLocalDataSource;
import net.brisator.toolidependency.vod.watchlist.data.source.remote.WatchListRemoteDataSource;

public final class WatchListRepositoryFactory implements Factory<WatchListRepositoryImpl> {
    /**
     * Read only inside provideRepository, at get time rather than at construction, so this
     * provider need not be able to supply anything until the first get.
     */
    private final Provider<WatchListLocalDataSource> localDataSourceProvider;
    private final Provider<WatchListRemoteDataSource> remoteDataSourceProvider;

    @Override
    public WatchListRepositoryImpl get() {
        return provideRepository();
    }

    public WatchListRepositoryFactory(Provider<WatchListLocalDataSource> localDataSourceProvider, Provider<WatchListRemoteDataSource> remoteDataSourceProvider) {
        this.localDataSourceProvider = localDataSourceProvider;
        this.remoteDataSourceProvider = remoteDataSourceProvider;
    }

    public WatchListRepositoryImpl provideRepository() {
        return provideRepository(localDataSourceProvider.get(), remoteDataSourceProvider.get());
    }

    public static WatchListRepositoryFactory create(Provider<WatchListLocalDataSource> localDataSourceProvider, Provider<WatchListRemoteDataSource> remoteDataSourceProvider) {
        return new WatchListRepositoryFactory(localDataSourceProvider, remoteDataSourceProvider);
    }

    /**
     * Lets a caller that already holds both sources build the repository without going through
     * providers.
     */
    public static WatchListRepositoryImpl provideRepository(WatchListLocalDataSource localDataSource, WatchListRemoteDataSource remoteDataSource) {
        return new WatchListRepositoryImpl(localDataSource, remoteDataSource);
    }
}
