/*
 * Static setters that fill seven fields of a MainMenuActivity by direct assignment, which requires
 * those fields to be visible from this package. Some methods pass a ViewModelFactory, and others
 * pass a ready object such as UserPreferences, PnTokenViewModel or BalanceViewModel. Each method
 * touches one field only and has no other effect, so they can be called in any order. A second
 * call replaces the stored value, and null is stored unchecked.
 */
package net.brisator.tooliprime.mainmenu;

import net.brisator.toolidependency.account.presentation.presenters.AccountViewModel;
import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.marketplace.bouquets.local.MarketPlaceNewFeatureHintViewModel;
import net.brisator.toolidependency.pushnotifications.presentation.viewmodel.PnTokenViewModel;
import net.brisator.toolidependency.usermanagement.session.SessionViewModel;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.usermanagement.userinfo.presentation.UserInfoViewModel;
import net.brisator.toolidependency.wallet.balance.presentation.di.BalanceViewModel;

public final class MainMenuActivityInjector {
    public static void injectUserInfo(MainMenuActivity instance, ViewModelFactory<UserInfoViewModel> userInfoViewModelFactory) {
        instance.userInfoViewModelFactory = userInfoViewModelFactory;
    }

    public static void injectUserPreferences(MainMenuActivity instance, UserPreferences userPreferences) {
        instance.userPreferences = userPreferences;
    }

    /**
     * Writes the field named viewModelFactory, which holds the SessionViewModel factory.
     */
    public static void injectUserManagement(MainMenuActivity instance, ViewModelFactory<SessionViewModel> viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    /**
     * The PnTokenViewModel instance is stored as pushNotificationsHelper; it is passed in
     * ready-made, not through a factory.
     */
    public static void injectPushNotifications(MainMenuActivity instance, PnTokenViewModel pushNotificationsHelper) {
        instance.pushNotificationsHelper = pushNotificationsHelper;
    }

    public static void injectWallet(MainMenuActivity instance, BalanceViewModel walletViewModel) {
        instance.walletViewModel = walletViewModel;
    }

    public static void injectAccount(MainMenuActivity instance, ViewModelFactory<AccountViewModel> userAccountViewModelFactory) {
        instance.userAccountViewModelFactory = userAccountViewModelFactory;
    }

    public static void injectBouquets(MainMenuActivity instance, ViewModelFactory<MarketPlaceNewFeatureHintViewModel> marketPlaceNewFeatureHintViewModelFactory) {
        instance.marketPlaceNewFeatureHintViewModelFactory = marketPlaceNewFeatureHintViewModelFactory;
    }
}
