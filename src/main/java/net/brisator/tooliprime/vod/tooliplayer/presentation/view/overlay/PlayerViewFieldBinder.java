/*
 * Assigns the presenter and account ViewModelFactory fields of a VodPlayerFragment; unlike
 * PlayerViewBinder, it sets no analytics factory. Both setters are plain field writes with no
 * checks, and a repeated call overwrites the earlier factory.
 */
package net.brisator.tooliprime.vod.tooliplayer.presentation.view.overlay;

import net.brisator.toolidependency.account.presentation.presenters.AccountViewModel;
import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.tooliprime.vod.tooliplayer.presentation.presenter.CastVodPresenter;

public final class PlayerViewFieldBinder {

    public static void setPresenter(VodPlayerFragment instance, ViewModelFactory<CastVodPresenter> vodPlayerPresenterFactory) {
        instance.mobilePlayerViewModelFactory = vodPlayerPresenterFactory;
    }

    public static void setAccount(VodPlayerFragment instance, ViewModelFactory<AccountViewModel> accountFactory) {
        instance.accountViewModelFactory = accountFactory;
    }
}
