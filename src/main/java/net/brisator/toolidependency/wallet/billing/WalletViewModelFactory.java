/*
 * Builds a WalletPurchaseViewModel from six collaborators, each taken from its own provider: the
 * products, billing and purchase-verification interactors, the account service, the user info
 * repository and the top-up tracker. The constructor and create() only store the providers, and
 * nothing is fetched until get() or getViewModel() runs. Each of those calls asks every provider
 * again and constructs a new view model with the new keyword. Whether the dependencies themselves
 * are reused is therefore decided by the providers, not by this class.
 */
package net.brisator.toolidependency.wallet.billing;

import net.brisator.toolidependency.account.inject.presenter.AccountService;
import net.brisator.toolidependency.wallet.analytics.WalletTopUpTracker;
import net.brisator.toolidependency.usermanagement.userinfo.domain.repository2.UserInfoRepository;
import net.brisator.toolidependency.wallet.interactor.BillingInteractor;
import net.brisator.toolidependency.wallet.interactor.VerifyPurchaseInteractor;
import net.brisator.toolidependency.wallet.products.di.ProductsListInteractor;

public final class WalletViewModelFactory implements dagger.internal.Factory {
  private final javax.inject.Provider<ProductsListInteractor> productsProvider;

  private final javax.inject.Provider<BillingInteractor> walletProvider;


  private final javax.inject.Provider<VerifyPurchaseInteractor> walletUseCaseProvider;

  private final javax.inject.Provider<AccountService> accountProvider;

  private final javax.inject.Provider<UserInfoRepository> userInfoProvider;

  private final javax.inject.Provider<WalletTopUpTracker> analyticsProvider;

  public WalletViewModelFactory(
      javax.inject.Provider<ProductsListInteractor> productsProvider,
      javax.inject.Provider<BillingInteractor> walletProvider,
      javax.inject.Provider<VerifyPurchaseInteractor> walletUseCaseProvider,
      javax.inject.Provider<AccountService> accountProvider, javax.inject.Provider<UserInfoRepository> userInfoProvider,
      javax.inject.Provider<WalletTopUpTracker> analyticsProvider) {
    this.productsProvider = productsProvider;
    this.walletProvider = walletProvider;
    this.walletUseCaseProvider = walletUseCaseProvider;
    this.accountProvider = accountProvider;
    this.userInfoProvider = userInfoProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public WalletPurchaseViewModel getViewModel() {
    // Arguments are passed by position, and provideViewModel takes its parameters in the same
    // order as the constructor. A new dependency must be added at the matching position in the
    // fields, the constructor, create() and both build methods.
    return provideViewModel(productsProvider.get(), walletProvider.get(),
        walletUseCaseProvider.get(), accountProvider.get(), userInfoProvider.get(),
        analyticsProvider.get());
  }

  public static WalletViewModelFactory create(
      javax.inject.Provider<ProductsListInteractor> productsProvider,
      javax.inject.Provider<BillingInteractor> walletProvider,
      javax.inject.Provider<VerifyPurchaseInteractor> walletUseCaseProvider,
      javax.inject.Provider<AccountService> accountProvider, javax.inject.Provider<UserInfoRepository> userInfoProvider,
      javax.inject.Provider<WalletTopUpTracker> analyticsProvider) {
    return new WalletViewModelFactory(productsProvider, walletProvider, walletUseCaseProvider,
        accountProvider, userInfoProvider, analyticsProvider);
  }

  /**
   * Static, so code that already holds the six instances can build the view model without
   * providers. Unlike the module-backed provide methods, it applies no null check to what it
   * returns.
   */
  public static WalletPurchaseViewModel provideViewModel(ProductsListInteractor productsListUseCase,
      BillingInteractor billingUseCase, VerifyPurchaseInteractor verifyPurchaseUseCase,
      AccountService accountUseCase, UserInfoRepository userInfoRepository,
      WalletTopUpTracker analyticsRepository) {
    return new WalletPurchaseViewModel(productsListUseCase, billingUseCase, verifyPurchaseUseCase,
        accountUseCase, userInfoRepository, analyticsRepository);
  }

  @Override
  public Object get() {
    return getViewModel();
  }
}
