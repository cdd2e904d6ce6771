/*
 * Sets the two ViewModelFactory fields of a VODPlayerActivity by direct assignment, so those
 * fields must be visible from this package. The methods may run in any order, and a second call
 * replaces the earlier value.
 */
package net.brisator.tooliprime.vod.tooliplayer.presentation.view.activity;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.tooliplayer.analytics.PlayerAnalyticsViewModel;
import net.brisator.tooliprime.vod.tooliplayer.presentation.presenter.CastVodPresenter;

public final class PlayerActivityInjector {
  /**
   * The analytics factory goes into the field named playerContainerViewModelFactory.
   */
  public static void injectPlayerState(VODPlayerActivity instance, ViewModelFactory<PlayerAnalyticsViewModel> playerContainerViewModelFactory) {
    instance.playerContainerViewModelFactory = playerContainerViewModelFactory;
  }

  public static void injectPlayerPresenter(VODPlayerActivity instance, ViewModelFactory<CastVodPresenter> mobilePlayerViewModelFactory) {
    instance.mobilePlayerViewModelFactory = mobilePlayerViewModelFactory;
  }
}
