/*
 * Produces a WalletTransactionsAPI by passing the provider's UserPreferences to
 * WalletTransactionsModule.provideWalletTransactionsApi. It relies on the transactions module
 * rather than WalletModule, so it needs that module instance at construction. Preferences are read
 * from the provider on every get() call, and no API instance is kept here.
 */
package net.brisator.toolidependency.wallet.di;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.wallet.data.source.remote.WalletTransactionsAPI;

public final class WalletTransactionsApiFactory implements dagger.internal.Factory {
  private final WalletTransactionsModule module;

  private final javax.inject.Provider<UserPreferences> userProvider;

  public WalletTransactionsApiFactory(
      WalletTransactionsModule module, javax.inject.Provider<UserPreferences> userProvider) {
    this.module = module;
    this.userProvider = userProvider;
  }

  public WalletTransactionsAPI getWalletTransactionsApi() {
    return provideWalletTransactionsApi(module, userProvider.get());
  }

  public static WalletTransactionsApiFactory create(
      WalletTransactionsModule module, javax.inject.Provider<UserPreferences> userProvider) {
    return new WalletTransactionsApiFactory(module, userProvider);
  }

  public static WalletTransactionsAPI provideWalletTransactionsApi(
      WalletTransactionsModule instance, UserPreferences user) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
    // callers of get() never receive a null API.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideWalletTransactionsApi(user));
  }

  @Override
  public Object get() {
    return getWalletTransactionsApi();
  }
}
