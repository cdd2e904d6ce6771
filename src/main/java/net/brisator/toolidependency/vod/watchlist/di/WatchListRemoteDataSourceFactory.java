/*
 * Exposes a WatchListRemoteDataSourceImpl as the WatchListRemoteDataSource type through
 * WatchListModule.provideRemoteDataSource. create or the constructor stores the module and a
 * provider. Each get pulls an impl from the provider, passes both to the static overload, and
 * null-checks the module's answer before returning it.
 */
package net.brisator.toolidependency.vod.watchlist.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.brisator.toolidependency.vod.watchlist.data.source.remote.WatchListRemoteDataSource;
import net.brisator.toolidependency.vod.watchlist.data.source.remote.WatchListRemoteDataSourceImpl;

public final class WatchListRemoteDataSourceFactory implements Factory<WatchListRemoteDataSource> {
    /**
     * Must be non-null: the static overload calls a method on it, so a null module fails with
     * NullPointerException on get.
     */
    private final WatchListModule module;
    private final Provider<WatchListRemoteDataSourceImpl> remoteServiceProvider;
    @Override
    public WatchListRemoteDataSource get() {
        return provideRemoteDataSource();
    }

    public WatchListRemoteDataSourceFactory(WatchListModule module, Provider<WatchListRemoteDataSourceImpl> remoteServiceProvider) {
        this.module = module;
        this.remoteServiceProvider = remoteServiceProvider;
    }

    public WatchListRemoteDataSource provideRemoteDataSource() {
        return provideRemoteDataSource(module, remoteServiceProvider.get());
    }

    public static WatchListRemoteDataSourceFactory create(WatchListModule module, Provider<WatchListRemoteDataSourceImpl> remoteServiceProvider) {
        return new WatchListRemoteDataSourceFactory(module, remoteServiceProvider);
    }

    /**
     * Usable without a factory instance when both the module and the impl are already at hand. A
     * null result from the module becomes a NullPointerException here.
     */
    public static WatchListRemoteDataSource provideRemoteDataSource(WatchListModule instance, WatchListRemoteDataSourceImpl remoteService) {
        return Preconditions.checkNotNull(instance.provideRemoteDataSource(remoteService));
    }
}
