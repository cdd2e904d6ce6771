/*
 * Builds a UserAttributesUseCase for Dagger around one AnalyticsRepository provider. get()
 * delegates to provide(), which takes a repository and passes it to the static
 * create(AnalyticsRepository). Every get() constructs a new use case.
 */
package net.brisator.toolidependency.analytics.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.analytics.repository.AnalyticsRepository;

@SuppressWarnings("unchecked")
public final class LocalStoreFactory implements Factory<UserAttributesUseCase> {
  private final Provider<AnalyticsRepository> localStoreProvider;

  @Override
  public UserAttributesUseCase get() {
    return provide();
  }

  public LocalStoreFactory(Provider<AnalyticsRepository> localStoreProvider) {
    this.localStoreProvider = localStoreProvider;
  }

  public UserAttributesUseCase provide() {
    // The repository argument selects create(AnalyticsRepository) rather than the overload that
    // builds the factory.
    return create(localStoreProvider.get());
  }

  public static LocalStoreFactory create(Provider<AnalyticsRepository> localStoreProvider) {
    return new LocalStoreFactory(localStoreProvider);
  }

  public static UserAttributesUseCase create(AnalyticsRepository localStore) {
    return new UserAttributesUseCase(localStore);
  }
}
