/*
 * Single static setter that stores a BouquetSearchViewModel factory in a BouquetsFragment's
 * bouquetsViewModelFactory field, without a null check or any other effect.
 */
package net.brisator.tooliprime.marketplace.viewmarketplace.presentation.view.bouquets;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.marketplace.bouquets.local.BouquetSearchViewModel;

public final class MarketPlaceViewInjector {
    public static void injectBouquets(BouquetsFragment instance, ViewModelFactory<BouquetSearchViewModel> bouquetsViewModelFactory) {
        instance.bouquetsViewModelFactory = bouquetsViewModelFactory;
    }
}
