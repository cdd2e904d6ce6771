/*
 * Sets three fields of a SeriesInfoActivity: a WatchListSyncManager, a ViewModelFactory for
 * MovieSeriesEpisodeViewModel and one for SeriesContinueWatchViewModel. Every setter is a single
 * unchecked assignment, so order does not matter and a null argument is stored as it is.
 */
package net.brisator.tooliprime.vod.vodinfo.presentaion.view.activity;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.vod.info.viewmodel.MovieSeriesEpisodeViewModel;
import net.brisator.toolidependency.vod.mainvod.viewmodel.SeriesContinueWatchViewModel;
import net.brisator.toolidependency.vod.watchlist.sync.WatchListSyncManager;

public final class SeriesInfoActivityInjector {
  public static void injectVodWatchListManager(SeriesInfoActivity instance,
      WatchListSyncManager vodWatchListManager) {
    instance.vodWatchListManagerViewModel = vodWatchListManager;
  }

  public static void injectTitleDetailsFactory(SeriesInfoActivity instance,
      ViewModelFactory<MovieSeriesEpisodeViewModel> titleDetailsViewModelFactory) {
    // The target field here is TitleDetailsViewModel_Factory, while the movie and episode
    // injectors write titleDetailsViewModelFactory.
    instance.TitleDetailsViewModel_Factory = titleDetailsViewModelFactory;
  }

  /**
   * Among the episode, movie and series injectors, only this one sets a continue-watch factory.
   */
  public static void injectContinueWatchFactory(SeriesInfoActivity instance,
      ViewModelFactory<SeriesContinueWatchViewModel> continueWatchViewModelFactory) {
    instance.continueWatchViewModelFactory = continueWatchViewModelFactory;
  }
}
