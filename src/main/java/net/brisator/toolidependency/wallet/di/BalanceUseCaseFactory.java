package net.brisator.toolidependency.wallet.di;

import net.brisator.toolidependency.wallet.balance.data.di.BalanceRepositoryImpl;
import net.brisator.toolidependency.wallet.balance.repository.WalletRepository;

public final class BalanceUseCaseFactory implements c.b.c_2 {
  private final WalletModule module;

  private final javax.a.a_2<BalanceRepositoryImpl> dataProvider;

  public BalanceUseCaseFactory(WalletModule module, javax.a.a_2<BalanceRepositoryImpl> dataProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
  }

  /**
   * The BalanceRepositoryImpl provider is resolved only when this is called, never in the
   * constructor.
   */
  public WalletRepository getBalanceUseCase() {
    return provideBalanceUseCase(module, dataProvider.get());
  }

  public static BalanceUseCaseFactory create(
      WalletModule module, javax.a.a_2<BalanceRepositoryImpl> dataProvider
  ) {
    return new BalanceUseCaseFactory(module, dataProvider);
  }

  /**
   * Static form of the same call, for callers that already hold a module and a
   * BalanceRepositoryImpl.
   */
  public static WalletRepository provideBalanceUseCase(
      WalletModule instance, BalanceRepositoryImpl data
  ) {
    return c.b.f_2.b(instance.provideBalanceRepository(data));
  }

  @Override
  public Object get() {
    return getBalanceUseCase();
  }

}
