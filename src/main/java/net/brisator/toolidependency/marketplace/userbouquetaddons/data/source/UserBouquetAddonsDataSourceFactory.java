/*
 * Builds a new UserBouquetAddonsRepository around a UserBouquetAddonsAPIService each time
 * provide() or get() runs, fetching the service from the held provider on every call.
 * create(provider) only wraps the provider in a factory, while provideInstance(apiService) skips
 * the provider for callers that already have a service.
 */
package net.brisator.toolidependency.marketplace.userbouquetaddons.data.source;

import net.brisator.toolidependency.marketplace.userbouquetaddons.data.source.remote.network.UserBouquetAddonsAPIService;

public final class UserBouquetAddonsDataSourceFactory implements dagger.internal.Factory {
  private final javax.inject.Provider<UserBouquetAddonsAPIService> apiServiceProvider;

  public UserBouquetAddonsDataSourceFactory(
      javax.inject.Provider<UserBouquetAddonsAPIService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public UserBouquetAddonsRepository provide() {
    // Whether repositories share a service depends on how the service provider is scoped.
    return provideInstance(apiServiceProvider.get());
  }

  public static UserBouquetAddonsDataSourceFactory create(
      javax.inject.Provider<UserBouquetAddonsAPIService> apiServiceProvider) {
    return new UserBouquetAddonsDataSourceFactory(apiServiceProvider);
  }

  public static UserBouquetAddonsRepository provideInstance(
      UserBouquetAddonsAPIService apiService) {
    return new UserBouquetAddonsRepository(apiService);
  }
}
