package net.brisator.tooliprime.vod.watchlist.presentation.view.fragment;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.vod.model.Series;
import net.brisator.toolidependency.vod.watchlist.sync.WatchListSyncManager;
import net.brisator.toolidependency.vod.watchlist.sync.WatchlistViewModel;
import net.brisator.tooliprime.vod.watchlist.presentation.provider.SelectionViewModel;

public final class WatchListDetailViewInjector {
    /**
     * Series counterpart of injectItemAction, writing a sync manager instance into
     * vodWatchListManager.
     */
    public static void injectDetailAction(
            SeriesWatchListFragment instance,
            WatchListSyncManager vodWatchListManager
    ) {
        instance.vodWatchListManagerViewModel = vodWatchListManager;
    }

    public static void injectDetailItems(
            SeriesWatchListFragment instance,
            ViewModelFactory<WatchlistViewModel<Series>> seriesWatchListViewModelFactory
    ) {
        instance.seriesWatchListViewModelFactory = seriesWatchListViewModelFactory;
    }

    /**
     * Stores the SelectionViewModel factory in watchListUiStateFactory, not
     * watchListUiStateViewModelFactory as the movies fragment uses.
     */
    public static void injectDetailPresenterProvider(
            SeriesWatchListFragment instance,
            ViewModelFactory<SelectionViewModel> watchListUiStateFactory
    ) {
        instance.watchListUIStateViewModelFactory = watchListUiStateFactory;
    }
}
