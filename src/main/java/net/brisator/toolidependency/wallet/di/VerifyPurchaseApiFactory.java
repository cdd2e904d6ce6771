/*
 * Produces a VerifyPurchaseAPI by passing the UserPreferences from the provider to
 * WalletModule.provideVerifyPurchaseApi. The module is fixed at construction, while the
 * preferences are read on every get() call. Each call therefore reaches the module method again
 * instead of returning a stored API.
 */
package net.brisator.toolidependency.wallet.di;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.wallet.verifypurchase.source.remote.VerifyPurchaseAPI;

public final class VerifyPurchaseApiFactory implements dagger.internal.Factory {
  private final WalletModule module;

  private final javax.inject.Provider<UserPreferences> userProvider;

  public VerifyPurchaseApiFactory(
      WalletModule module, javax.inject.Provider<UserPreferences> userProvider) {
    this.module = module;
    this.userProvider = userProvider;
  }

  public VerifyPurchaseAPI getVerifyPurchaseApi() {
    return provideVerifyPurchaseApi(module, userProvider.get());
  }

  public static VerifyPurchaseApiFactory create(
      WalletModule module, javax.inject.Provider<UserPreferences> userProvider) {
    return new VerifyPurchaseApiFactory(module, userProvider);
  }

  public static VerifyPurchaseAPI provideVerifyPurchaseApi(
      WalletModule instance, UserPreferences user) {
    // checkNotNullFromProvides rejects a null module result with a NullPointerException, so
    // consumers never receive a null VerifyPurchaseAPI.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideVerifyPurchaseApi(user));
  }

  @Override
  public Object get() {
    return getVerifyPurchaseApi();
  }
}
