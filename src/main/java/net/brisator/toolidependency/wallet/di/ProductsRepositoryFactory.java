/*
 * Wraps WalletModule.provideProductsRepository, building the products repository from a
 * ProductsListAPI taken from the injected provider. ProductsListApiFactory in this package
 * produces that same API type. Each get() fetches the API and calls the module again, and this
 * class caches nothing.
 */
package net.brisator.toolidependency.wallet.di;

import net.brisator.toolidependency.wallet.products.data.source.remote.ProductsListAPI;
import net.brisator.toolidependency.wallet.products.repository.ProductsListRepository;

public final class ProductsRepositoryFactory implements dagger.internal.Factory {
  private final WalletModule module;

  private final javax.inject.Provider<ProductsListAPI> apiProvider;

  public ProductsRepositoryFactory(
      WalletModule module, javax.inject.Provider<ProductsListAPI> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  public ProductsListRepository getProductsRepository() {
    return provideProductsRepository(module, apiProvider.get());
  }

  public static ProductsRepositoryFactory create(
      WalletModule module, javax.inject.Provider<ProductsListAPI> apiProvider) {
    return new ProductsRepositoryFactory(module, apiProvider);
  }

  public static ProductsListRepository provideProductsRepository(
      WalletModule instance, ProductsListAPI api) {
    // A null from the module raises a NullPointerException here instead of reaching code that
    // injects ProductsListRepository.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideProductsRepository(api));
  }

  @Override
  public Object get() {
    return getProductsRepository();
  }
}
