/*
 * Static setters for a BouquetDetailsActivity: one stores a factory for BouquetSearchViewModel,
 * the other a ready BalanceViewModel. Each writes one field directly, so call order does not
 * matter and nulls are stored unchecked.
 */
package net.brisator.tooliprime.marketplace.bouquetdetails.presentation.view.activity;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.marketplace.bouquets.local.BouquetSearchViewModel;
import net.brisator.toolidependency.wallet.balance.presentation.di.BalanceViewModel;

public final class BouquetDetailsActivityInjector {
    public static void injectBouquets(BouquetDetailsActivity instance, ViewModelFactory<BouquetSearchViewModel> bouquetsViewModelFactory) {
        instance.bouquetsViewModelFactory = bouquetsViewModelFactory;
    }

    public static void injectWalletBalance(BouquetDetailsActivity instance, BalanceViewModel walletViewModel) {
        instance.walletViewModel = walletViewModel;
    }
}
