/*
 * Wires a MoviesWatchListFragment with a watchlist sync manager, a factory for movie watchlist
 * view models and a SelectionViewModel factory. Each static method assigns its argument straight
 * to one field, so they share no state and their order does not matter.
 */
package net.brisator.tooliprime.vod.watchlist.presentation.view.fragment;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.vod.model.Movie;
import net.brisator.toolidependency.vod.watchlist.sync.WatchListSyncManager;
import net.brisator.toolidependency.vod.watchlist.sync.WatchlistViewModel;
import net.brisator.tooliprime.vod.watchlist.presentation.provider.SelectionViewModel;

public final class WatchListViewInjector {
    public static void injectItemAction(
            MoviesWatchListFragment instance,
            WatchListSyncManager vodWatchListManagerViewModel
    ) {
        instance.vodWatchListManagerViewModel = vodWatchListManagerViewModel;
    }

    public static void injectItems(
            MoviesWatchListFragment instance,
            ViewModelFactory<WatchlistViewModel<Movie>> moviesWatchListViewModelFactory
    ) {
        instance.moviesWatchListViewModelFactory = moviesWatchListViewModelFactory;
    }

    public static void injectPresenterProvider(
            MoviesWatchListFragment instance,
            ViewModelFactory<SelectionViewModel> watchListUiStateViewModelFactory
    ) {
        // Same field name as in the series and item injectors, so all three fragments receive a
        // SelectionViewModel factory under one name.
        instance.watchListUIStateViewModelFactory = watchListUiStateViewModelFactory;
    }
}
