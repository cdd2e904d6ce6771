/*
 * Writes three ViewModelFactory references into fields of a VodOverlayFragment: one for
 * CastVodPresenter, one for PlayerAnalyticsViewModel and one for AccountViewModel. Each setter is
 * an unchecked assignment that does not depend on the others, so they can run in any order. A null
 * argument leaves the field null.
 */
package net.brisator.tooliprime.vod.tooliplayer.presentation.view.overlay;

import net.brisator.toolidependency.account.presentation.presenters.AccountViewModel;
import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.tooliplayer.analytics.PlayerAnalyticsViewModel;
import net.brisator.tooliprime.vod.tooliplayer.presentation.presenter.CastVodPresenter;

public final class PlayerViewBinder {
    public static void setPresenter(VodOverlayFragment instance, ViewModelFactory<CastVodPresenter> factory) {
        instance.mobilePlayerViewModelFactory = factory;
    }

    /**
     * stateFactory lands in playerContainerViewModelFactory, the same field name that
     * PlayerActivityInjector fills on the activity.
     */
    public static void setState(VodOverlayFragment instance, ViewModelFactory<PlayerAnalyticsViewModel> stateFactory) {
        instance.playerContainerViewModelFactory = stateFactory;
    }

    public static void setAccount(VodOverlayFragment instance, ViewModelFactory<AccountViewModel> accountFactory) {
        instance.accountViewModelFactory = accountFactory;
    }

}
