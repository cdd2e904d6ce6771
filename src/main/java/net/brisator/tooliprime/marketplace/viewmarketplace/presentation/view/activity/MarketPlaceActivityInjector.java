/*
 * Static setters for a MarketPlaceActivity: one stores an AccountViewModel factory, the other a
 * MarketPlaceNewFeatureHintViewModel factory, each in its own field by direct assignment. They
 * share no state and return nothing, so either may run first, and a later call replaces the stored
 * factory.
 */
package net.brisator.tooliprime.marketplace.viewmarketplace.presentation.view.activity;

import net.brisator.toolidependency.account.presentation.presenters.AccountViewModel;
import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.marketplace.bouquets.local.MarketPlaceNewFeatureHintViewModel;

public final class MarketPlaceActivityInjector {
    public static void injectAccount(MarketPlaceActivity instance, ViewModelFactory<AccountViewModel> userAccountViewModelFactory) {
        instance.userAccountViewModelFactory = userAccountViewModelFactory;
    }

    public static void injectBouquets(MarketPlaceActivity instance, ViewModelFactory<MarketPlaceNewFeatureHintViewModel> marketPlaceNewFeatureHintViewModelFactory) {
        instance.marketPlaceNewFeatureHintViewModelFactory = marketPlaceNewFeatureHintViewModelFactory;
    }
}
