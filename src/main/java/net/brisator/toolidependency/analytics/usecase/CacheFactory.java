/*
 * Builds an EndpointUpdateUseCase for Dagger around one AnalyticsRepository provider. get()
 * delegates to provide(), which takes a repository and passes it to the static
 * create(AnalyticsRepository). Each get() makes a new use case.
 */
package net.brisator.toolidependency.analytics.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.analytics.repository.AnalyticsRepository;

@SuppressWarnings("unchecked")
public final class CacheFactory implements Factory<EndpointUpdateUseCase> {
  private final Provider<AnalyticsRepository> localStoreProvider;

  @Override
  public EndpointUpdateUseCase get() {
    return provide();
  }

  public CacheFactory(Provider<AnalyticsRepository> localStoreProvider) {
    this.localStoreProvider = localStoreProvider;
  }

  public EndpointUpdateUseCase provide() {
    // Picks the create(AnalyticsRepository) overload because the argument is a repository, not a
    // Provider.
    return create(localStoreProvider.get());
  }

  public static CacheFactory create(Provider<AnalyticsRepository> localStoreProvider) {
    return new CacheFactory(localStoreProvider);
  }

  public static EndpointUpdateUseCase create(AnalyticsRepository localStore) {
    return new EndpointUpdateUseCase(localStore);
  }
}
