/*
 * Supplies a BillingRepository by passing a BillingRepositoryImpl from the provider to
 * WalletModule.provideBillingRepository. get() calls provideUseCase(), which fetches the
 * implementation and delegates to the static provide, so every call builds through the module.
 */
package net.brisator.toolidependency.wallet.di;

import net.brisator.toolidependency.wallet.data.di.BillingRepositoryImpl;
import net.brisator.toolidependency.wallet.repository.BillingRepository;

public final class WalletUseCaseFactory implements dagger.internal.Factory {
  private final WalletModule module;

  private final javax.inject.Provider<BillingRepositoryImpl> dataProvider;

  public WalletUseCaseFactory(WalletModule module, javax.inject.Provider<BillingRepositoryImpl> dataProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
  }

  public BillingRepository provideUseCase() {
    return provide(module, dataProvider.get());
  }

  public static WalletUseCaseFactory create(
      WalletModule module, javax.inject.Provider<BillingRepositoryImpl> dataProvider
  ) {
    return new WalletUseCaseFactory(module, dataProvider);
  }

  public static BillingRepository provide(
      WalletModule instance, BillingRepositoryImpl data
  ) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a
    // missing repository fails at injection.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideBillingRepository(data));
  }

  @Override
  public Object get() {
    return provideUseCase();
  }

}
