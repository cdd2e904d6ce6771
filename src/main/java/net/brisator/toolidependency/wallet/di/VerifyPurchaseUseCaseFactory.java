/*
 * Yields a VerifyPurchaseRepository by passing a VerifyPurchaseAPI from the provider to
 * WalletModule.provideVerifyPurchaseRepository. VerifyPurchaseApiFactory in this package produces
 * that API type, so together they lead from user preferences to the repository. Nothing is cached:
 * every get() fetches the API and calls the module again.
 */
package net.brisator.toolidependency.wallet.di;

import net.brisator.toolidependency.wallet.repository.VerifyPurchaseRepository;
import net.brisator.toolidependency.wallet.verifypurchase.source.remote.VerifyPurchaseAPI;

public final class VerifyPurchaseUseCaseFactory implements dagger.internal.Factory {
  private final WalletModule module;

  private final javax.inject.Provider<VerifyPurchaseAPI> apiProvider;

  public VerifyPurchaseUseCaseFactory(
      WalletModule module, javax.inject.Provider<VerifyPurchaseAPI> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  public VerifyPurchaseRepository getVerifyPurchaseUseCase() {
    return provideVerifyPurchaseUseCase(module, apiProvider.get());
  }

  public static VerifyPurchaseUseCaseFactory create(
      WalletModule module, javax.inject.Provider<VerifyPurchaseAPI> apiProvider) {
    return new VerifyPurchaseUseCaseFactory(module, apiProvider);
  }

  public static VerifyPurchaseRepository provideVerifyPurchaseUseCase(
      WalletModule instance, VerifyPurchaseAPI api) {
    // A null returned by the module fails here with a NullPointerException, not later at the first
    // use of the repository.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideVerifyPurchaseRepository(api));
  }

  @Override
  public Object get() {
    return getVerifyPurchaseUseCase();
  }
}
