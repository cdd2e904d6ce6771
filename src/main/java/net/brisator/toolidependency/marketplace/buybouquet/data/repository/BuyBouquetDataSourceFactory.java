/*
 * Builds a new BouquetRepository around a BuyBouquetsAPi on every provide() or get() call, taking
 * the API from the held provider each time.
 */
package net.brisator.toolidependency.marketplace.buybouquet.data.repository;

import net.brisator.toolidependency.marketplace.buybouquet.data.remote.api.BuyBouquetsAPi;

public final class BuyBouquetDataSourceFactory implements dagger.internal.Factory {
  private final javax.inject.Provider<BuyBouquetsAPi> apiProvider;

  public BuyBouquetDataSourceFactory(javax.inject.Provider<BuyBouquetsAPi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public BouquetRepository provide() {
    return provideInstance(apiProvider.get());
  }

  public static BuyBouquetDataSourceFactory create(javax.inject.Provider<BuyBouquetsAPi> apiProvider) {
    return new BuyBouquetDataSourceFactory(apiProvider);
  }

  /**
   * The repository is constructed directly instead of through a module, and a constructor never
   * yields null, so no null check wraps the result.
   */
  public static BouquetRepository provideInstance(BuyBouquetsAPi api) {
    return new BouquetRepository(api);
  }
}
