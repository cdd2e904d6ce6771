/*
 * Supplies a WalletBalanceView with a UserInfoViewModel factory, the shared WalletUiStateViewModel
 * factory and a ready BalanceViewModel. The first two are factories, while injectBalance stores a
 * view-model object itself in walletViewModel; each method is a single unchecked assignment,
 * independent of the others.
 */
package net.brisator.tooliprime.wallet.presentation.view.injection;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.usermanagement.userinfo.presentation.UserInfoViewModel;
import net.brisator.toolidependency.wallet.balance.presentation.di.BalanceViewModel;
import net.brisator.tooliprime.wallet.presentation.provider.WalletUiStateViewModel;

public final class WalletViewInjector {
    public static void injectUserInfoViewModelFactory(WalletBalanceView instance, ViewModelFactory<UserInfoViewModel> userInfoViewModelFactory) {
        instance.userInfoViewModelFactory = userInfoViewModelFactory;
    }

    public static void injectProvider(WalletBalanceView instance, ViewModelFactory<WalletUiStateViewModel> walletUiStateViewModelFactory) {
        instance.walletUIStateViewModelFactory = walletUiStateViewModelFactory;
    }

    public static void injectBalance(WalletBalanceView instance, BalanceViewModel balanceViewModel) {
        instance.walletViewModel = balanceViewModel;
    }
}
