/*
 * Supplies a VideoProviderRepositoryImpl wrapping a ProvidersAPI drawn from a Provider. get
 * forwards to provide, which fetches the API object and passes it to newInstance, so a new
 * repository is constructed per call.
 */
package net.brisator.toolidependency.vod.provider.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.vod.provider.data.source.remote.ProvidersAPI;

public final class ProvidersRemoteFactory implements Factory<VideoProviderRepositoryImpl> {
  private final Provider<ProvidersAPI> providersAPIProvider;

  public ProvidersRemoteFactory(Provider<ProvidersAPI> providersAPIProvider) {
    this.providersAPIProvider = providersAPIProvider;
  }

  @Override
  public VideoProviderRepositoryImpl get() {
    return provide();
   }

  public VideoProviderRepositoryImpl provide() {
    // The API is fetched when each repository is built, not when the factory is created.
    return newInstance(providersAPIProvider.get());
  }

  public static ProvidersRemoteFactory create(Provider<ProvidersAPI> providersAPIProvider) {
    return new ProvidersRemoteFactory(providersAPIProvider);
  }

  public static VideoProviderRepositoryImpl newInstance(ProvidersAPI providersAPI) {
    return new VideoProviderRepositoryImpl(providersAPI);
  }
}
