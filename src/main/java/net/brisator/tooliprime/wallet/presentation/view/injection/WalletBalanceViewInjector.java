/*
 * Sets three dependencies on a WalletTransactionsFragment: its TransactionAdapter, a
 * WalletTransactionsViewModel factory and the WalletUiStateViewModel factory. Each method performs
 * one unchecked field assignment and returns nothing, so they can be called in any order and a
 * repeat call replaces its field.
 */
package net.brisator.tooliprime.wallet.presentation.view.injection;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.wallet.billing.WalletTransactionsViewModel;
import net.brisator.tooliprime.wallet.presentation.provider.WalletUiStateViewModel;
import net.brisator.tooliprime.wallet.presentation.view.adapter.TransactionAdapter;

public final class WalletBalanceViewInjector {
    /**
     * Stores the TransactionAdapter under mAdapter, one of the three fields this class sets.
     */
    public static void injectCard(WalletTransactionsFragment instance, TransactionAdapter adapter) {
        instance.mAdapter = adapter;
    }

    public static void injectTransactionsViewModelFactory(WalletTransactionsFragment instance,
                                                          ViewModelFactory<WalletTransactionsViewModel> walletTransactionsViewModelFactory) {
        instance.walletTransactionsViewModelFactory = walletTransactionsViewModelFactory;
    }

    /**
     * Stores the WalletUiStateViewModel factory under walletUIStateViewModelFactory, as the other
     * wallet screens do.
     */
    public static void injectWalletProvider(WalletTransactionsFragment instance,
                                            ViewModelFactory<WalletUiStateViewModel> walletUIStateViewModelFactory) {
        instance.walletUIStateViewModelFactory = walletUIStateViewModelFactory;
    }
}
