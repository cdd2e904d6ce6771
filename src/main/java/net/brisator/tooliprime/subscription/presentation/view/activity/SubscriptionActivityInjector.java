/*
 * Static member-injection helpers for SubscriptionActivity: each method writes one dependency
 * straight into the matching field of the given activity, one for the account-subscription view
 * model factory and two for view model instances. Fields get whatever value is passed, null
 * included, and a later call overwrites an earlier one.
 */
package net.brisator.tooliprime.subscription.presentation.view.activity;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.subscribe.presentation.AccountSubscriptionViewModel;
import net.brisator.toolidependency.wallet.balance.presentation.di.BalanceViewModel;
import net.brisator.toolidependency.wallet.billing.WalletPurchaseViewModel;

public final class SubscriptionActivityInjector {
  public static void injectUpgradeAccountViewModelFactory(
      SubscriptionActivity instance, ViewModelFactory<AccountSubscriptionViewModel> upgradeAccountViewModelFactory) {
    instance.upgradeAccountViewModelFactory = upgradeAccountViewModelFactory;
  }

  public static void injectBillingViewModel(
      SubscriptionActivity instance, WalletPurchaseViewModel billingViewModel) {
    instance.billingViewModel = billingViewModel;
  }

  public static void injectWalletViewModel(
      SubscriptionActivity instance, BalanceViewModel walletViewModel) {
    instance.walletViewModel = walletViewModel;
  }
}
