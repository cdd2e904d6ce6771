package net.brisator.toolidependency.wallet.di;

import net.brisator.toolidependency.wallet.repository.VerifyPurchaseRepository;
import net.brisator.toolidependency.wallet.verifypurchase.source.remote.VerifyPurchaseAPI;

public final class VerifyPurchaseUseCaseFactory implements c.b.c_2 {
  private final WalletModule module;

  private final javax.a.a_2<VerifyPurchaseAPI> apiProvider;

  public VerifyPurchaseUseCaseFactory(
      WalletModule module, javax.a.a_2<VerifyPurchaseAPI> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  /**
   * Delegates to the static method with a freshly requested VerifyPurchaseAPI. The module decides
   * which VerifyPurchaseRepository is returned.
   */
  public VerifyPurchaseRepository getVerifyPurchaseUseCase() {
    return provideVerifyPurchaseUseCase(module, apiProvider.get());
  }

  public static VerifyPurchaseUseCaseFactory create(
      WalletModule module, javax.a.a_2<VerifyPurchaseAPI> apiProvider) {
    return new VerifyPurchaseUseCaseFactory(module, apiProvider);
  }

  /**
   * Calls provideVerifyPurchaseRepository on the given module instance, so any module passed in
   * can be used here, not only a stored one.
   */
  public static VerifyPurchaseRepository provideVerifyPurchaseUseCase(
      WalletModule instance, VerifyPurchaseAPI api) {
    return c.b.f_2.b(instance.provideVerifyPurchaseRepository(api));
  }

  @Override
  public Object get() {
    return getVerifyPurchaseUseCase();
  }
}
