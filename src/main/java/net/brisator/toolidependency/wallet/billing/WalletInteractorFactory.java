/*
 * Builds a WalletTransactionsViewModel by taking a WalletTransactionsInteractor from the injected
 * provider and passing it to the view model's constructor. get() goes through getViewModel() to
 * the static provideInteractor, so both routes build the view model the same way.
 */
package net.brisator.toolidependency.wallet.billing;

import net.brisator.toolidependency.wallet.interactor.WalletTransactionsInteractor;

public final class WalletInteractorFactory implements dagger.internal.Factory {
  private final javax.inject.Provider<WalletTransactionsInteractor> provider;

  public WalletInteractorFactory(
      javax.inject.Provider<WalletTransactionsInteractor> provider) {
    this.provider = provider;
  }

  public WalletTransactionsViewModel getViewModel() {
    return provideInteractor(provider.get());
  }

  public static WalletInteractorFactory create(
      javax.inject.Provider<WalletTransactionsInteractor> provider) {
    return new WalletInteractorFactory(provider);
  }

  public static WalletTransactionsViewModel provideInteractor(
      WalletTransactionsInteractor provider) {
    return new WalletTransactionsViewModel(provider);
  }

  /**
   * The Factory interface is used raw, so this returns Object and callers must cast the result.
   */
  @Override
  public Object get() {
    return getViewModel();
  }
}
