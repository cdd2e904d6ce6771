/*
 * Exposes a WatchListLocalDataSourceImpl as the WatchListLocalDataSource type by passing it
 * through WatchListModule.provideLocalDataSource. get fetches the concrete instance from
 * localSourceProvider, hands it with the module to the static overload, and returns whatever the
 * module yields after a null check.
 */
package net.brisator.toolidependency.vod.watchlist.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.brisator.toolidependency.vod.watchlist.data.source.local.WatchListLocalDataSource;
import net.brisator.toolidependency.vod.watchlist.data.source.local.WatchListLocalDataSourceImpl;

public final class WatchListLocalDataSourceFactory implements Factory<WatchListLocalDataSource> {
    private final WatchListModule module;
    /**
     * Queried on each get; if it builds a new object per call, every get passes a new impl to the
     * module.
     */
    private final Provider<WatchListLocalDataSourceImpl> localSourceProvider;
    @Override
    public WatchListLocalDataSource get() {
        return provideLocalDataSource();
    }

    public WatchListLocalDataSourceFactory(WatchListModule module, Provider<WatchListLocalDataSourceImpl> localSourceProvider) {
        this.module = module;
        this.localSourceProvider = localSourceProvider;
    }

    public WatchListLocalDataSource provideLocalDataSource() {
        return provideLocalDataSource(module, localSourceProvider.get());
    }

    public static WatchListLocalDataSourceFactory create(WatchListModule module, Provider<WatchListLocalDataSourceImpl> localSourceProvider) {
        return new WatchListLocalDataSourceFactory(module, localSourceProvider);
    }

    public static WatchListLocalDataSource provideLocalDataSource(WatchListModule instance, WatchListLocalDataSourceImpl localService) {
        // A null result from the module throws NullPointerException here, at injection time,
        // rather than later when the data source is first used.
        return Preconditions.checkNotNull(instance.provideLocalDataSource(localService));
    }
}
