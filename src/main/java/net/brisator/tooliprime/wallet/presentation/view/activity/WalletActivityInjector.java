/*
 * Stores a WalletUiStateViewModel factory in a WalletActivity's walletUIStateViewModelFactory
 * field, the same field name the balance view and transactions fragment injectors write; the
 * argument is assigned as passed, unchecked.
 */
package net.brisator.tooliprime.wallet.presentation.view.activity;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.tooliprime.wallet.presentation.provider.WalletUiStateViewModel;

public final class WalletActivityInjector {
    public static void injectWalletProvider(
            WalletActivity instance,
            ViewModelFactory<WalletUiStateViewModel> walletUiStateViewModelFactory
    ) {
        instance.walletUIStateViewModelFactory = walletUiStateViewModelFactory;
    }
}
