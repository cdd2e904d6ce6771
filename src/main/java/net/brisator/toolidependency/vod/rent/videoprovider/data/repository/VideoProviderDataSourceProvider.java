/*
 * Supplies a new VideoProviderRepositoryImpl wrapping a VideoProviderAPI from an injected
 * provider, despite the class name. get() routes to provideRepository, which asks the provider for
 * the API at call time and hands it to the static createRepository, so the API is not resolved at
 * construction.
 */
package net.brisator.toolidependency.vod.rent.videoprovider.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.vod.rent.videoprovider.data.source.remote.VideoProviderAPI;

public final class VideoProviderDataSourceProvider implements Factory {
  private final Provider<VideoProviderAPI> apiProvider;

  public VideoProviderDataSourceProvider(Provider<VideoProviderAPI> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public Object get() {
    return provideRepository();
  }

  public VideoProviderRepositoryImpl provideRepository() {
    // No instance is kept here, so repeated calls yield distinct repositories.
    return createRepository(apiProvider.get());
  }

  public static VideoProviderDataSourceProvider create(Provider<VideoProviderAPI> apiProvider) {
    return new VideoProviderDataSourceProvider(apiProvider);
  }

  public static VideoProviderRepositoryImpl createRepository(VideoProviderAPI api) {
    return new VideoProviderRepositoryImpl(api);
  }
}
