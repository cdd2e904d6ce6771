/*
 * Static setters that give a ManageBouquetAddonsActivity its dependencies by writing its fields
 * directly. Five methods pass ViewModelFactory instances for the addon presentation, auto-renew,
 * addon deletion, bouquet purchase and addon tracking view models, while injectWalletBalance
 * passes a ready BalanceViewModel. Every method assigns one distinct field and nothing else, so
 * they can run in any order. A repeated call overwrites the field, and nulls are stored unchecked.
 */
package net.brisator.tooliprime.marketplace.userbouquetaddons.presentation.view.activity;

import net.brisator.toolidependency.addons.analytics.UserBouquetAddonsTracker;
import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.marketplace.autorenew.AutoRenewViewModel;
import net.brisator.toolidependency.marketplace.buybouquet.usecase.BuyBouquetsViewModel;
import net.brisator.toolidependency.marketplace.cache.di.DeleteAddonViewModel;
import net.brisator.toolidependency.wallet.balance.presentation.di.BalanceViewModel;
import net.brisator.tooliprime.marketplace.userbouquetaddons.presentation.factory.UserBouquetAddonViewModel;

public final class ManageBouquetAddonsActivityInjector {
    public static void injectPresenter(ManageBouquetAddonsActivity instance, ViewModelFactory<UserBouquetAddonViewModel> manageAddonPresentationViewModelFactory) {
        instance.manageAddonPresentationViewModelFactory = manageAddonPresentationViewModelFactory;
    }

    /**
     * The AutoRenewViewModel factory is stored in addonAutoRenewViewModelFactory.
     */
    public static void injectUserBouquetAddons(ManageBouquetAddonsActivity instance, ViewModelFactory<AutoRenewViewModel> addonAutoRenewViewModelFactory) {
        instance.addonAutoRenewViewModelFactory = addonAutoRenewViewModelFactory;
    }

    /**
     * The DeleteAddonViewModel factory goes into deleteAddonViewModelFactory.
     */
    public static void injectAddonsCatalog(ManageBouquetAddonsActivity instance, ViewModelFactory<DeleteAddonViewModel> deleteAddonViewModelFactory) {
        instance.deleteAddonViewModelFactory = deleteAddonViewModelFactory;
    }

    public static void injectBuyBouquet(ManageBouquetAddonsActivity instance, ViewModelFactory<BuyBouquetsViewModel> buyBouquetViewModelFactory) {
        instance.buyBouquetViewModelFactory = buyBouquetViewModelFactory;
    }

    /**
     * The UserBouquetAddonsTracker factory is stored in userAddonsEventsViewModelFactory.
     */
    public static void injectBouquetSubscriptions(ManageBouquetAddonsActivity instance, ViewModelFactory<UserBouquetAddonsTracker> userAddonsEventsViewModelFactory) {
        instance.userAddonsEventsViewModelFactory = userAddonsEventsViewModelFactory;
    }

    public static void injectWalletBalance(ManageBouquetAddonsActivity instance, BalanceViewModel walletViewModel) {
        instance.walletViewModel = walletViewModel;
    }
}
