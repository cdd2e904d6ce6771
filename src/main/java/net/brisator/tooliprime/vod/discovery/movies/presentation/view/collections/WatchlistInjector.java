/*
 * Sets up a MoviesRowFragment with a WatchListSyncManager instance and three factories, for
 * DiscoveryVodsViewModel<Movie>, DiscoveryVodsStore and VodWatchlistStore<Movie>. Every setter is
 * a single assignment to its own field, with no checks and no shared state, so the calls may come
 * in any order.
 */
package net.brisator.tooliprime.vod.discovery.movies.presentation.view.collections;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.vod.mainvod.viewmodel.DiscoveryVodsViewModel;
import net.brisator.toolidependency.vod.model.Movie;
import net.brisator.toolidependency.vod.watchlist.sync.WatchListSyncManager;
import net.brisator.tooliprime.vod.discovery.main.presentation.presenters.DiscoveryVodsStore;
import net.brisator.tooliprime.vod.discovery.main.presentation.presenters.VodWatchlistStore;

public final class WatchlistInjector {
  /**
   * The reference is stored as passed, so the fragment and the caller refer to the same manager
   * instance.
   */
  public static void setWatchlistProvider(MoviesRowFragment instance,
      WatchListSyncManager watchListSyncManager) {
    instance.vodWatchListAcViewModel = watchListSyncManager;
  }

  public static void setDetailsProvider(MoviesRowFragment instance,
      ViewModelFactory<DiscoveryVodsViewModel<Movie>> vodsViewModelFactory) {
    instance.vodsViewModelFactoryDiscovery = vodsViewModelFactory;
  }

  public static void setRouterProvider(MoviesRowFragment instance,
      ViewModelFactory<DiscoveryVodsStore> discoveryVodsStoreFactory) {
    instance.vodMainErrorViewModelFactory = discoveryVodsStoreFactory;
  }

  /**
   * vodItemViewModelFactory receives the VodWatchlistStore<Movie> factory, matching the field set
   * on MoviesWatchListFragment and MyVodsFragment.
   */
  public static void setSummaryProvider(MoviesRowFragment instance,
      ViewModelFactory<VodWatchlistStore<Movie>> vodWatchlistStoreFactory) {
    instance.vodItemViewModelFactory = vodWatchlistStoreFactory;
  }
}
