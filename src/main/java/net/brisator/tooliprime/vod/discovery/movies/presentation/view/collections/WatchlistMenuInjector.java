/*
 * Supplies a MyVodsFragment with a WatchListSyncManager and with MyVodsViewModel<Movie>,
 * DiscoveryVodsStore and VodWatchlistStore<Movie> factories. The four setters touch four different
 * fields and nothing else, so they can run in any order, and a second call to one of them replaces
 * only that field.
 */
package net.brisator.tooliprime.vod.discovery.movies.presentation.view.collections;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.vod.mainvod.viewmodel.MyVodsViewModel;
import net.brisator.toolidependency.vod.model.Movie;
import net.brisator.toolidependency.vod.watchlist.sync.WatchListSyncManager;
import net.brisator.tooliprime.vod.discovery.main.presentation.presenters.DiscoveryVodsStore;
import net.brisator.tooliprime.vod.discovery.main.presentation.presenters.VodWatchlistStore;

public final class WatchlistMenuInjector {
  public static void setWatchlistProvider(MyVodsFragment instance,
      WatchListSyncManager vodWatchListAcViewModel) {
    instance.vodWatchListAcViewModel = vodWatchListAcViewModel;
  }

  /**
   * Where the row and watchlist fragments take a DiscoveryVodsViewModel or WatchlistViewModel
   * factory, this fragment takes a MyVodsViewModel<Movie> factory in myVODsViewModelFactory.
   */
  public static void setDetailsProvider(MyVodsFragment instance,
      ViewModelFactory<MyVodsViewModel<Movie>> myVODsViewModelFactory) {
    instance.myVODsViewModelFactory = myVODsViewModelFactory;
  }

  public static void setRouterProvider(MyVodsFragment instance,
      ViewModelFactory<DiscoveryVodsStore> vodMainErrorViewModelFactory) {
    instance.vodMainErrorViewModelFactory = vodMainErrorViewModelFactory;
  }

  public static void setSummaryProvider(MyVodsFragment instance,
      ViewModelFactory<VodWatchlistStore<Movie>> vodItemViewModelFactory) {
    instance.vodItemViewModelFactory = vodItemViewModelFactory;
  }
}
