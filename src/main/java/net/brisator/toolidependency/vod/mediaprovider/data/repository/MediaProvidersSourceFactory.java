/*
 * Supplies a MediaProvidersRepositoryImpl that wraps a MediaProvidersRemoteDataSource taken from a
 * Provider. get forwards to provide, which asks the provider for a data source and hands it to
 * newInstance, so each get yields a new repository. newInstance can also be called directly with
 * an existing data source, bypassing the provider.
 */
package net.brisator.toolidependency.vod.mediaprovider.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.vod.mediaprovider.data.remote.MediaProvidersRemoteDataSource;

public final class MediaProvidersSourceFactory implements Factory<MediaProvidersRepositoryImpl> {
  /**
   * Read only inside provide, never in the constructor, so no data source is built until a
   * repository is first requested.
   */
  private final Provider<MediaProvidersRemoteDataSource> mediaProvidersRemoteDataSourceProvider;

  public MediaProvidersSourceFactory(
      Provider<MediaProvidersRemoteDataSource> mediaProvidersRemoteDataSourceProvider) {
    this.mediaProvidersRemoteDataSourceProvider = mediaProvidersRemoteDataSourceProvider;
  }

  @Override
  public MediaProvidersRepositoryImpl get() {
    return provide();
   }

  public MediaProvidersRepositoryImpl provide() {
    return newInstance(mediaProvidersRemoteDataSourceProvider.get());
  }

  public static MediaProvidersSourceFactory create(
      Provider<MediaProvidersRemoteDataSource> mediaProvidersRemoteDataSourceProvider) {
    return new MediaProvidersSourceFactory(mediaProvidersRemoteDataSourceProvider);
  }

  public static MediaProvidersRepositoryImpl newInstance(
      MediaProvidersRemoteDataSource mediaProvidersRemoteDataSource) {
    return new MediaProvidersRepositoryImpl(mediaProvidersRemoteDataSource);
  }
}
