/*
 * Fills five fields of a VodInfoActivity: ViewModelFactory instances for UserInfoViewModel,
 * CastViewModel, TitleUnlockedVideoViewModel and TitleAcquiredActionViewModel, plus a
 * WatchListSyncManager. Each method is one direct assignment with no checks, so the activity
 * fields must be accessible from this package. Calls may come in any order, and repeating one
 * replaces the stored value.
 */
package net.brisator.tooliprime.vod.vodinfo.presentaion.view.activity;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.usermanagement.userinfo.presentation.UserInfoViewModel;
import net.brisator.toolidependency.vod.info.viewmodel.TitleUnlockedVideoViewModel;
import net.brisator.toolidependency.vod.vodaction.interactor.TitleAcquiredActionViewModel;
import net.brisator.toolidependency.vod.watchlist.sync.WatchListSyncManager;
import net.brisator.tooliprime.chromecast.presentation.presenter.CastViewModel;

public final class VodInfoActivityInjector {
  public static void injectUserInfoFactory(VodInfoActivity instance,
      ViewModelFactory<UserInfoViewModel> userInfoViewModelFactory) {
    instance.userInfoViewModelFactory = userInfoViewModelFactory;
  }

  /**
   * CastViewModel is imported from the chromecast presentation package, which makes it the only
   * view model type here that does not come from the toolidependency packages.
   */
  public static void injectCastFactory(VodInfoActivity instance,
      ViewModelFactory<CastViewModel> castViewModelFactory) {
    instance.castViewModelFactory = castViewModelFactory;
  }

  /**
   * The only BaseViewModelFactory in this injector, typed on TitleUnlockedVideoViewModel. The other
   * factories are ViewModelFactory.
   */
  public static void injectTitleUnlockedVideoFactory(VodInfoActivity instance,
      ViewModelFactory<TitleUnlockedVideoViewModel> titleUnlockedVideoViewModelFactory) {
    instance.titleUnlockedVideoViewModelFactory = titleUnlockedVideoViewModelFactory;
  }

  public static void injectTitleAcquiredActionFactory(VodInfoActivity instance,
      ViewModelFactory<TitleAcquiredActionViewModel> titleAcquiredActionViewModelFactory) {
    instance.titleAcquiredActionViewModelFactory = titleAcquiredActionViewModelFactory;
  }

  /**
   * Unlike the episode, movie and series injectors, this one writes the manager into
   * watchListManagerViewModel, without the vod prefix.
   */
  public static void injectWatchListManager(VodInfoActivity instance,
      WatchListSyncManager watchListManagerViewModel) {
    instance.watchListManagerViewModel = watchListManagerViewModel;
  }
}
