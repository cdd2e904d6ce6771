package net.brisator.toolidependency.wallet.billing;

import net.brisator.toolidependency.account.inject.presenter.AccountService;
import net.brisator.toolidependency.wallet.analytics.WalletTopUpTracker;
import net.brisator.toolidependency.usermanagement.userinfo.domain.repository2.UserInfoRepository;
import net.brisator.toolidependency.wallet.interactor.BillingInteractor;
import net.brisator.toolidependency.wallet.interactor.VerifyPurchaseInteractor;
import net.brisator.toolidependency.wallet.products.di.ProductsListInteractor;

/**
 * Holds six providers and resolves none of them until a view model is requested. Each get() then
 * builds a new WalletPurchaseViewModel.
 */
public final class WalletViewModelFactory implements c.b.c_2 {
  private final javax.a.a_2<ProductsListInteractor> productsProvider;

  private final javax.a.a_2<BillingInteractor> walletProvider;


  private final javax.a.a_2<VerifyPurchaseInteractor> walletUseCaseProvider;

  private final javax.a.a_2<AccountService> accountProvider;

  private final javax.a.a_2<UserInfoRepository> userInfoProvider;

  private final javax.a.a_2<WalletTopUpTracker> analyticsProvider;

  public WalletViewModelFactory(
      javax.a.a_2<ProductsListInteractor> productsProvider,
      javax.a.a_2<BillingInteractor> walletProvider,
      javax.a.a_2<VerifyPurchaseInteractor> walletUseCaseProvider,
      javax.a.a_2<AccountService> accountProvider, javax.a.a_2<UserInfoRepository> userInfoProvider,
      javax.a.a_2<WalletTopUpTracker> analyticsProvider) {
    this.productsProvider = productsProvider;
    this.walletProvider = walletProvider;
    this.walletUseCaseProvider = walletUseCaseProvider;
    this.accountProvider = accountProvider;
    this.userInfoProvider = userInfoProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public WalletPurchaseViewModel getViewModel() {
    // Java evaluates these arguments left to right, so the providers are resolved in this order.
    // If one throws, the later ones are never asked.
    return provideViewModel(productsProvider.get(), walletProvider.get(),
        walletUseCaseProvider.get(), accountProvider.get(), userInfoProvider.get(),
        analyticsProvider.get());
  }

  public static WalletViewModelFactory create(
      javax.a.a_2<ProductsListInteractor> productsProvider,
      javax.a.a_2<BillingInteractor> walletProvider,
      javax.a.a_2<VerifyPurchaseInteractor> walletUseCaseProvider,
      javax.a.a_2<AccountService> accountProvider, javax.a.a_2<UserInfoRepository> userInfoProvider,
      javax.a.a_2<WalletTopUpTracker> analyticsProvider) {
    return new WalletViewModelFactory(productsProvider, walletProvider, walletUseCaseProvider,
        accountProvider, userInfoProvider, analyticsProvider);
  }

  /**
   * Arguments reach WalletPurchaseViewModel in the order they arrive here. Nothing is reused, so
   * two calls produce two separate view models.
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
