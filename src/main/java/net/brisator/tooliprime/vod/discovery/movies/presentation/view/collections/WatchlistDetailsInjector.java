/*
 * Wires a MoviesWatchListFragment with four dependencies: a WatchListSyncManager handed over
 * directly, plus WatchlistViewModel<Movie>, DiscoveryVodsStore and VodWatchlistStore<Movie>
 * factories. Each setter writes a distinct field and reads nothing, so the four may be called in
 * any order, and the fragment ends up with the last value given to each.
 */
package net.brisator.tooliprime.vod.discovery.movies.presentation.view.collections;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.vod.model.Movie;
import net.brisator.toolidependency.vod.watchlist.sync.WatchListSyncManager;
import net.brisator.toolidependency.vod.watchlist.sync.WatchlistViewModel;
import net.brisator.tooliprime.vod.discovery.main.presentation.presenters.DiscoveryVodsStore;
import net.brisator.tooliprime.vod.discovery.main.presentation.presenters.VodWatchlistStore;

public final class WatchlistDetailsInjector {
  /**
   * Unlike the other setters here, this passes a WatchListSyncManager object itself rather than a
   * factory, stored in a field named vodWatchListAcViewModel.
   */
  public static void setWatchlistProvider(MoviesWatchListFragment instance,
      WatchListSyncManager vodWatchListAcViewModel) {
    instance.vodWatchListAcViewModel = vodWatchListAcViewModel;
  }

  public static void setDetailsProvider(MoviesWatchListFragment instance,
      ViewModelFactory<WatchlistViewModel<Movie>> moviesWatchListViewModelFactory) {
    instance.moviesWatchListViewModelFactory = moviesWatchListViewModelFactory;
  }

  public static void setRouterProvider(MoviesWatchListFragment instance,
      ViewModelFactory<DiscoveryVodsStore> vodMainErrorViewModelFactory) {
    instance.vodMainErrorViewModelFactory = vodMainErrorViewModelFactory;
  }

  /**
   * The VodWatchlistStore<Movie> factory goes to vodItemViewModelFactory.
   */
  public static void setSummaryProvider(MoviesWatchListFragment instance,
      ViewModelFactory<VodWatchlistStore<Movie>> vodItemViewModelFactory) {
    instance.vodItemViewModelFactory = vodItemViewModelFactory;
  }
}
