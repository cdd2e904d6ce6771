/*
 * Produces a ProductsListAPI by handing the UserPreferences from its provider to
 * WalletModule.provideProductsListApi. The preferences are fetched on every get() call and are not
 * cached here, so each API is built from whatever the provider returns at that moment.
 */
package net.brisator.toolidependency.wallet.di;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.wallet.products.data.source.remote.ProductsListAPI;

public final class ProductsListApiFactory implements dagger.internal.Factory {
  private final WalletModule module;

  private final javax.inject.Provider<UserPreferences> userProvider;

  public ProductsListApiFactory(
      WalletModule module, javax.inject.Provider<UserPreferences> userProvider) {
    this.module = module;
    this.userProvider = userProvider;
  }

  public ProductsListAPI getProductsListApi() {
    return provideProductsListApi(module, userProvider.get());
  }

  public static ProductsListApiFactory create(
      WalletModule module, javax.inject.Provider<UserPreferences> userProvider) {
    return new ProductsListApiFactory(module, userProvider);
  }

  public static ProductsListAPI provideProductsListApi(
      WalletModule instance, UserPreferences user) {
    // Dagger's null check turns a null returned by the module into an immediate
    // NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideProductsListApi(user));
  }

  @Override
  public Object get() {
    return getProductsListApi();
  }
}
