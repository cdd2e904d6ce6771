/*
 * Builds a PushTokenUseCase for Dagger around one AnalyticsRepository provider. get() delegates to
 * provide(), which takes a repository and passes it to the static create(AnalyticsRepository).
 * Every get() constructs a new use case.
 */
package net.brisator.toolidependency.analytics.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.analytics.repository.AnalyticsRepository;

@SuppressWarnings("unchecked")
public final class DiskCacheFactory implements Factory<PushTokenUseCase> {
  private final Provider<AnalyticsRepository> localStoreProvider;

  @Override
  public PushTokenUseCase get() {
    return provide();
  }

  public DiskCacheFactory(Provider<AnalyticsRepository> localStoreProvider) {
    this.localStoreProvider = localStoreProvider;
  }

  public PushTokenUseCase provide() {
    // Resolves to the create(AnalyticsRepository) overload because the argument is a repository,
    // not a Provider.
    return create(localStoreProvider.get());
  }

  public static DiskCacheFactory create(Provider<AnalyticsRepository> localStoreProvider) {
    return new DiskCacheFactory(localStoreProvider);
  }

  public static PushTokenUseCase create(AnalyticsRepository localStore) {
    return new PushTokenUseCase(localStore);
  }
}
