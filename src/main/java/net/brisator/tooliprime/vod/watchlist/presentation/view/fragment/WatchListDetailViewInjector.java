/*
 * Fills three fields of a SeriesWatchListFragment: a sync manager, a factory for series watchlist
 * view models, and a factory for the shared SelectionViewModel. Each method writes one argument to
 * one field, with no checks and no return, so calls are independent and may run in any order;
 * calling one again replaces its field. Its methods mirror WatchListViewInjector's for the movies
 * fragment, differing only in the target type and the Series type argument.
 */
package net.brisator.tooliprime.vod.watchlist.presentation.view.fragment;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.vod.model.Series;
import net.brisator.toolidependency.vod.watchlist.sync.WatchListSyncManager;
import net.brisator.toolidependency.vod.watchlist.sync.WatchlistViewModel;
import net.brisator.tooliprime.vod.watchlist.presentation.provider.SelectionViewModel;

public final class WatchListDetailViewInjector {
    /**
     * Series counterpart of injectItemAction, writing a sync manager instance into
     * vodWatchListManagerViewModel.
     */
    public static void injectDetailAction(
            SeriesWatchListFragment instance,
            WatchListSyncManager vodWatchListManagerViewModel
    ) {
        instance.vodWatchListManagerViewModel = vodWatchListManagerViewModel;
    }

    public static void injectDetailItems(
            SeriesWatchListFragment instance,
            ViewModelFactory<WatchlistViewModel<Series>> seriesWatchListViewModelFactory
    ) {
        instance.seriesWatchListViewModelFactory = seriesWatchListViewModelFactory;
    }

    /**
     * Stores the SelectionViewModel factory in watchListUIStateViewModelFactory, as the movies
     * fragment does.
     */
    public static void injectDetailPresenterProvider(
            SeriesWatchListFragment instance,
            ViewModelFactory<SelectionViewModel> watchListUIStateViewModelFactory
    ) {
        instance.watchListUIStateViewModelFactory = watchListUIStateViewModelFactory;
    }
}
