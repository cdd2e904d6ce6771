/*
 * Supplies a WalletService by passing the UserPreferences from the provider to
 * WalletModule.provideWalletService. The module is stored at construction, and the preferences are
 * fetched anew each time get() runs. Every call reaches the module method.
 */
package net.brisator.toolidependency.wallet.di;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.wallet.balance.data.datasource.remote.service.WalletService;

public final class WalletServiceFactory implements dagger.internal.Factory {
  private final WalletModule module;

  private final javax.inject.Provider<UserPreferences> userProvider;

  public WalletServiceFactory(WalletModule module, javax.inject.Provider<UserPreferences> userProvider) {
    this.module = module;
    this.userProvider = userProvider;
  }

  public WalletService getWalletService() {
    return provideWalletService(module, userProvider.get());
  }

  public static WalletServiceFactory create(
      WalletModule module, javax.inject.Provider<UserPreferences> userProvider) {
    return new WalletServiceFactory(module, userProvider);
  }

  public static WalletService provideWalletService(
      WalletModule instance, UserPreferences user) {
    // A null from provideWalletService is turned into a NullPointerException here.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideWalletService(user));
  }

  @Override
  public Object get() {
    return getWalletService();
  }
}
