/*
 * Supplies a WalletRepository by passing a BalanceRepositoryImpl from the provider to
 * WalletModule.provideBalanceRepository. The module instance is fixed at construction. The
 * implementation is fetched from the provider on each get() call.
 */
package net.brisator.toolidependency.wallet.di;

import net.brisator.toolidependency.wallet.balance.data.di.BalanceRepositoryImpl;
import net.brisator.toolidependency.wallet.balance.repository.WalletRepository;

public final class BalanceUseCaseFactory implements dagger.internal.Factory {
  private final WalletModule module;

  private final javax.inject.Provider<BalanceRepositoryImpl> dataProvider;

  public BalanceUseCaseFactory(WalletModule module, javax.inject.Provider<BalanceRepositoryImpl> dataProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
  }

  public WalletRepository getBalanceUseCase() {
    return provideBalanceUseCase(module, dataProvider.get());
  }

  public static BalanceUseCaseFactory create(
      WalletModule module, javax.inject.Provider<BalanceRepositoryImpl> dataProvider
  ) {
    return new BalanceUseCaseFactory(module, dataProvider);
  }

  public static WalletRepository provideBalanceUseCase(
      WalletModule instance, BalanceRepositoryImpl data
  ) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null repository fails here and is never handed to a consumer.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideBalanceRepository(data));
  }

  @Override
  public Object get() {
    return getBalanceUseCase();
  }

}
