package net.brisator.toolidependency.wallet.billing;

import net.brisator.toolidependency.wallet.interactor.WalletTransactionsInteractor;

public final class WalletInteractorFactory implements c.b.c_2 {
  private final javax.a.a_2<WalletTransactionsInteractor> provider;

  public WalletInteractorFactory(
      javax.a.a_2<WalletTransactionsInteractor> provider) {
    this.provider = provider;
  }

  /**
   * Returns a WalletTransactionsViewModel and asks provider for the interactor on each call.
   */
  public WalletTransactionsViewModel getViewModel() {
    return provideInteractor(provider.get());
  }

  public static WalletInteractorFactory create(
      javax.a.a_2<WalletTransactionsInteractor> provider) {
    return new WalletInteractorFactory(provider);
  }

  /**
   * Constructs a new WalletTransactionsViewModel around the given interactor every time.
   */
  public static WalletTransactionsViewModel provideInteractor(
      WalletTransactionsInteractor provider) {
    return new WalletTransactionsViewModel(provider);
  }

  @Override
  public Object get() {
    return getViewModel();
  }
}
