/*
 * Supplies a MediaProvidersRemoteDataSource built around a MediaProvidersService pulled from a
 * Provider. get forwards to provide, which fetches the service and passes it to the static
 * newInstance, so every get builds a new data source object. create wraps a provider into the
 * factory.
 */
package net.brisator.toolidependency.vod.mediaprovider.data.remote;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.vod.mediaprovider.data.api.MediaProvidersService;

public final class MediaProvidersRepositoryFactory implements Factory<MediaProvidersRemoteDataSource> {
  private final Provider<MediaProvidersService> mediaProvidersServiceProvider;

  public MediaProvidersRepositoryFactory(
      Provider<MediaProvidersService> mediaProvidersServiceProvider) {
    this.mediaProvidersServiceProvider = mediaProvidersServiceProvider;
  }

  @Override
  public MediaProvidersRemoteDataSource get() {
    return provide();
   }

  public MediaProvidersRemoteDataSource provide() {
    // The service provider is asked on every call, not once in the constructor, so the service is
    // not fetched until a data source is first requested.
    return newInstance(mediaProvidersServiceProvider.get());
  }

  public static MediaProvidersRepositoryFactory create(
      Provider<MediaProvidersService> mediaProvidersServiceProvider) {
    return new MediaProvidersRepositoryFactory(mediaProvidersServiceProvider);
  }

  public static MediaProvidersRemoteDataSource newInstance(
      MediaProvidersService mediaProvidersService) {
    return new MediaProvidersRemoteDataSource(mediaProvidersService);
  }
}
