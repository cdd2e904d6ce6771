/*
 * Sets two fields of an EpisodeInfoActivity: a WatchListSyncManager and a ViewModelFactory for
 * MovieSeriesEpisodeViewModel. Each is a direct, unchecked assignment, and a later call overwrites
 * it.
 */
package net.brisator.tooliprime.vod.vodinfo.presentaion.view.activity;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.vod.info.viewmodel.MovieSeriesEpisodeViewModel;
import net.brisator.toolidependency.vod.watchlist.sync.WatchListSyncManager;

public final class EpisodeInfoActivityInjector {
  /**
   * The manager goes into the field named vodWatchListManagerViewModel, though its type is
   * WatchListSyncManager.
   */
  public static void injectVodWatchListManager(EpisodeInfoActivity instance, WatchListSyncManager vodWatchListManager) {
    instance.vodWatchListManagerViewModel = vodWatchListManager;
  }

  public static void injectTitleDetailsFactory(EpisodeInfoActivity instance, ViewModelFactory<MovieSeriesEpisodeViewModel> titleDetailsViewModelFactory) {
    instance.titleDetailsViewModelFactory = titleDetailsViewModelFactory;
  }
}
