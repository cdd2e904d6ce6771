package net.brisator.toolidependency.marketplace.buybouquet.data.repository;

import net.brisator.toolidependency.marketplace.buybouquet.data.remote.api.BuyBouquetsAPi;

/**
 * Builds the BouquetRepository over the bouquets API; unlike the use cases, it takes no user
 * preferences.
 */
public final class BuyBouquetDataSourceFactory implements c.b.c_2 {
  private final javax.a.a_2<BuyBouquetsAPi> apiProvider;

  public BuyBouquetDataSourceFactory(javax.a.a_2<BuyBouquetsAPi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  /**
   * A fresh repository per call, wrapping the API the provider returns.
   */
  public BouquetRepository provide() {
    return provideInstance(apiProvider.get());
  }

  public static BuyBouquetDataSourceFactory create(javax.a.a_2<BuyBouquetsAPi> apiProvider) {
    return new BuyBouquetDataSourceFactory(apiProvider);
  }

  public static BouquetRepository provideInstance(BuyBouquetsAPi api) {
    return new BouquetRepository(api);
  }
}
