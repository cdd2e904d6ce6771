/*
 * Single static setter that stores a BouquetChannelsViewModel factory in a
 * BouquetChannelsFragment's BouquetsChannelsViewModelFactory field by direct assignment, with no
 * null check or other side effect.
 */
package net.brisator.tooliprime.marketplace.bouquetdetails.presentation.view.injectors;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.marketplace.bouquets.local.BouquetChannelsViewModel;

public final class BouquetDetailsViewInjector {
    public static void injectBouquets(BouquetChannelsFragment instance, ViewModelFactory<BouquetChannelsViewModel> viewModelFactory) {
        instance.BouquetsChannelsViewModelFactory = viewModelFactory;
    }
}
