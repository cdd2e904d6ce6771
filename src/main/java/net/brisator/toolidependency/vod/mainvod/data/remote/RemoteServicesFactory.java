/*
 * Builds a MainVodRepository from a movies service and a series service, each taken from its own
 * javax.inject.Provider. The static create method wraps the two providers, get meets the Factory
 * interface by delegating to provide, and provide pulls one value from each provider and hands
 * both to newInstance, which calls the repository constructor.
 */
package net.brisator.toolidependency.vod.mainvod.data.remote;

import dagger.internal.Factory;

import net.brisator.toolidependency.vod.mainvod.data.source.remote.network.MoviesAPIService;
import net.brisator.toolidependency.vod.mainvod.data.source.remote.network.SeriesAPIService;

public final class RemoteServicesFactory implements Factory {
  private final javax.inject.Provider<MoviesAPIService> moviesServiceProvider;

  private final javax.inject.Provider<SeriesAPIService> seriesServiceProvider;

  public RemoteServicesFactory(javax.inject.Provider<MoviesAPIService> moviesServiceProvider,
      javax.inject.Provider<SeriesAPIService> seriesServiceProvider) {
    this.moviesServiceProvider = moviesServiceProvider;
    this.seriesServiceProvider = seriesServiceProvider;
  }

  @Override
  public Object get() {
    // The repository comes back typed as Object; callers that need the concrete type call provide
    // instead.
    return provide();
  }

  public MainVodRepository provide() {
    // Java evaluates arguments left to right, so the movies provider is queried before the series
    // provider on every call.
    return newInstance(moviesServiceProvider.get(), seriesServiceProvider.get());
  }

  public static RemoteServicesFactory create(javax.inject.Provider<MoviesAPIService> moviesServiceProvider,
      javax.inject.Provider<SeriesAPIService> seriesServiceProvider) {
    return new RemoteServicesFactory(moviesServiceProvider, seriesServiceProvider);
  }

  public static MainVodRepository newInstance(MoviesAPIService moviesService,
      SeriesAPIService seriesService) {
    return new MainVodRepository(moviesService, seriesService);
  }
}
