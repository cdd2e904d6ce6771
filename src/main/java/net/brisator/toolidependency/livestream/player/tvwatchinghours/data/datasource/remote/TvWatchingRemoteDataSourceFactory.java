/*
 * Supplies TVWatchingTimeRemoteDataSource instances that wrap a TVWatchingTimeApiService: get()
 * and provideRemoteDataSource() fetch the service from the injected Provider and pass it to
 * newRemoteDataSource, which only calls the constructor, so a new data source is made per call.
 */
package net.brisator.toolidependency.livestream.player.tvwatchinghours.data.datasource.remote;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.livestream.player.tvwatchinghours.data.datasource.remote.api.TVWatchingTimeApiService;

public final class TvWatchingRemoteDataSourceFactory implements Factory {
  private final Provider<TVWatchingTimeApiService> apiServiceProvider;

  public TvWatchingRemoteDataSourceFactory(Provider<TVWatchingTimeApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public Object get() {
    return provideRemoteDataSource();
  }

  public TVWatchingTimeRemoteDataSource provideRemoteDataSource() {
    return newRemoteDataSource(apiServiceProvider.get());
  }

  /**
   * Static counterpart of the constructor; it stores the Provider without resolving it.
   */
  public static TvWatchingRemoteDataSourceFactory create(
      Provider<TVWatchingTimeApiService> apiServiceProvider) {
    return new TvWatchingRemoteDataSourceFactory(apiServiceProvider);
  }

  /**
   * Usable without a factory instance when the service is already at hand.
   */
  public static TVWatchingTimeRemoteDataSource newRemoteDataSource(
      TVWatchingTimeApiService apiService) {
    return new TVWatchingTimeRemoteDataSource(apiService);
  }
}
