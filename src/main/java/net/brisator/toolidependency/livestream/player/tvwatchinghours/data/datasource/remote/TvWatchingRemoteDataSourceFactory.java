package net.brisator.toolidependency.livestream.player.tvwatchinghours.data.datasource.remote;

import c.b.c_2;

import javax.a.a_2;

import net.brisator.toolidependency.livestream.player.tvwatchinghours.data.datasource.remote.api.TVWatchingTimeApiService;

/**
 * Each get() returns a new TVWatchingTimeRemoteDataSource wrapping the service that
 * apiServiceProvider supplies then.
 */
public final class TvWatchingRemoteDataSourceFactory implements c_2 {
  private final a_2<TVWatchingTimeApiService> apiServiceProvider;

  public TvWatchingRemoteDataSourceFactory(a_2<TVWatchingTimeApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public Object get() {
    return provideRemoteDataSource();
  }

  public TVWatchingTimeRemoteDataSource provideRemoteDataSource() {
    return newRemoteDataSource(apiServiceProvider.get());
  }

  public static TvWatchingRemoteDataSourceFactory create(
      a_2<TVWatchingTimeApiService> apiServiceProvider) {
    return new TvWatchingRemoteDataSourceFactory(apiServiceProvider);
  }

  /**
   * Named newRemoteDataSource rather than create. That leaves only one create here, and a null
   * argument to it is not ambiguous.
   */
  public static TVWatchingTimeRemoteDataSource newRemoteDataSource(
      TVWatchingTimeApiService apiService) {
    return new TVWatchingTimeRemoteDataSource(apiService);
  }
}
