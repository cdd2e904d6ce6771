/*
 * Assigns a MovieSeriesEpisodeViewModel factory and a WatchListSyncManager to a MovieInfoActivity.
 * The two setters are independent and may be called in either order.
 */
package net.brisator.tooliprime.vod.vodinfo.presentaion.view.activity;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.vod.info.viewmodel.MovieSeriesEpisodeViewModel;
import net.brisator.toolidependency.vod.watchlist.sync.WatchListSyncManager;

public final class MovieInfoActivityInjector {
  public static void injectTitleDetailsFactory(MovieInfoActivity instance,
      ViewModelFactory<MovieSeriesEpisodeViewModel> titleDetailsViewModelFactory) {
    instance.titleDetailsViewModelFactory = titleDetailsViewModelFactory;
  }

  /**
   * Stored in vodWatchListManagerViewModel, the same field name that EpisodeInfoActivityInjector
   * fills.
   */
  public static void injectVodWatchListManager(MovieInfoActivity instance,
      WatchListSyncManager vodWatchListManager) {
    instance.vodWatchListManagerViewModel = vodWatchListManager;
  }
}
