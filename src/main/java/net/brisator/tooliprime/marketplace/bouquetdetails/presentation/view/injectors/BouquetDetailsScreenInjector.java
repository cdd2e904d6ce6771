/*
 * Static setters that hand a BuyBouquetFragment its dependencies by assigning its fields directly
 * from within the same package. Three pass ViewModelFactory instances and one passes a shared
 * ChannelsSyncManager; none creates a view model itself. Each method writes a single field, so
 * they may run in any order, and a repeated call overwrites the prior value.
 */
package net.brisator.tooliprime.marketplace.bouquetdetails.presentation.view.injectors;

import net.brisator.toolidependency.addons.analytics.BuyBouquetAnalytics;
import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.livestream.channels.sync.ChannelsSyncManager;
import net.brisator.toolidependency.marketplace.buybouquet.usecase.BuyBouquetsViewModel;
import net.brisator.toolidependency.usermanagement.userinfo.presentation.UserInfoViewModel;

public final class BouquetDetailsScreenInjector {
    public static void injectBuyBouquet(BuyBouquetFragment instance, ViewModelFactory<BuyBouquetsViewModel> buyBouquetViewModelFactory) {
        instance.buyBouquetViewModelFactory = buyBouquetViewModelFactory;
    }

    public static void injectChannels(BuyBouquetFragment instance, ChannelsSyncManager liveTVChannelsManagerViewModel) {
        instance.liveTVChannelsManagerViewModel = liveTVChannelsManagerViewModel;
    }

    /**
     * The BuyBouquetAnalytics factory goes into marketPlaceEventsViewModelFactory.
     */
    public static void injectRepository(BuyBouquetFragment instance, ViewModelFactory<BuyBouquetAnalytics> marketPlaceEventsViewModelFactory) {
        instance.marketPlaceEventsViewModelFactory = marketPlaceEventsViewModelFactory;
    }

    public static void injectUserInfo(BuyBouquetFragment instance, ViewModelFactory<UserInfoViewModel> userInfoViewModelFactory) {
        instance.userInfoViewModelFactory = userInfoViewModelFactory;
    }
}
