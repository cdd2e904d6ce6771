/*
 * Fills four fields of a WalletRechargeActivity: a RechargeViewModel factory, a
 * WalletPurchaseViewModel, a BalanceViewModel and a WalletUiStateViewModel factory. Two arguments
 * are factories and two are view-model objects assigned directly. Every method writes one field
 * with no check and no return, so the order of calls does not matter and a repeat call overwrites.
 */
package net.brisator.tooliprime.wallet.recharge.presentation.view.activity;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.wallet.balance.presentation.di.BalanceViewModel;
import net.brisator.toolidependency.wallet.billing.WalletPurchaseViewModel;
import net.brisator.tooliprime.wallet.presentation.provider.WalletUiStateViewModel;
import net.brisator.tooliprime.wallet.recharge.presentation.provider.RechargeViewModel;

public final class WalletRechargeActivityInjector {
    public static void injectRechargeViewModelFactory(
        WalletRechargeActivity instance,
        ViewModelFactory<RechargeViewModel> walletRechargeUIStateViewModelFactory
    ) {
        instance.walletRechargeUIStateViewModelFactory = walletRechargeUIStateViewModelFactory;
    }

    public static void injectWalletPurchaseViewModel(
        WalletRechargeActivity instance,
        WalletPurchaseViewModel billingViewModel
    ) {
        instance.billingViewModel = billingViewModel;
    }

    public static void injectBalance(
        WalletRechargeActivity instance,
        BalanceViewModel walletViewModel
    ) {
        instance.walletViewModel = walletViewModel;
    }

    /**
     * Assigns unconditionally, even when walletUIStateViewModelFactory already holds a value.
     */
    public static void injectWalletProviderFallback(
        WalletRechargeActivity instance,
        ViewModelFactory<WalletUiStateViewModel> walletUIStateViewModelFactory
    ) {
        instance.walletUIStateViewModelFactory = walletUIStateViewModelFactory;
    }
}
