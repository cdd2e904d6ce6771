/*
 * Builds the remote genre data source from the genres API service for dependency injection; get()
 * and provide() read the service provider once per call and pass the service to newInstance, which
 * constructs a new VodGenresRemoteDataSourceImpl each time. create() only wraps the provider, so
 * no service is obtained before the first get().
 */
package net.brisator.toolidependency.vod.genre.data.source.remote;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VodGenreRemoteSourceFactory implements Factory {
  private final Provider<VODGenresApiService> apiServiceProvider;

  public VodGenreRemoteSourceFactory(Provider<VODGenresApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public VodGenresRemoteDataSourceImpl provide() {
    return newInstance(apiServiceProvider.get());
  }

  public static VodGenreRemoteSourceFactory create(
      Provider<VODGenresApiService> apiServiceProvider) {
    return new VodGenreRemoteSourceFactory(apiServiceProvider);
  }

  public static VodGenresRemoteDataSourceImpl newInstance(VODGenresApiService service) {
    return new VodGenresRemoteDataSourceImpl(service);
  }
}
