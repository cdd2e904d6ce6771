/*
 * Turns a WalletTransactionsRepositoryImpl from the provider into the WalletTransactionsRepository
 * type through WalletTransactionsModule.provideWalletTransactionsRepository. The module fixes
 * which object is handed out for the repository type. Each get() fetches the implementation again
 * and calls the module, so any reuse depends on the provider and the module, not on this class.
 */
package net.brisator.toolidependency.wallet.di;

import net.brisator.toolidependency.wallet.data.di.WalletTransactionsRepositoryImpl;
import net.brisator.toolidependency.wallet.repository.WalletTransactionsRepository;

public final class WalletTransactionsUseCaseFactory implements dagger.internal.Factory {
  private final WalletTransactionsModule module;

  private final javax.inject.Provider<WalletTransactionsRepositoryImpl> dataProvider;

  public WalletTransactionsUseCaseFactory(
      WalletTransactionsModule module,
      javax.inject.Provider<WalletTransactionsRepositoryImpl> dataProvider
  ) {
    this.module = module;
    this.dataProvider = dataProvider;
  }

  public WalletTransactionsRepository getWalletTransactionsUseCase() {
    return provideWalletTransactionsUseCase(module, dataProvider.get());
  }

  public static WalletTransactionsUseCaseFactory create(
      WalletTransactionsModule module,
      javax.inject.Provider<WalletTransactionsRepositoryImpl> dataProvider
  ) {
    return new WalletTransactionsUseCaseFactory(module, dataProvider);
  }

  public static WalletTransactionsRepository provideWalletTransactionsUseCase(
      WalletTransactionsModule instance, WalletTransactionsRepositoryImpl data) {
    // A null result from the module method raises a NullPointerException here rather than reaching
    // code that injects WalletTransactionsRepository.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideWalletTransactionsRepository(data));
  }

  @Override
  public Object get() {
    return getWalletTransactionsUseCase();
  }

}
