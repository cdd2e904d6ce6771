package net.brisator.tooliprime.vod.discovery.continuewatching;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.vod.model.Series;
import net.brisator.toolidependency.vod.watchlist.sync.WatchListSyncManager;
import net.brisator.toolidependency.vod.watchlist.sync.WatchlistViewModel;
import net.brisator.tooliprime.vod.discovery.main.presentation.presenters.DiscoveryVodsStore;
import net.brisator.tooliprime.vod.discovery.main.presentation.presenters.VodWatchlistStore;

/**
 * Targets SeriesWatchListFragment. Its fields are written directly and must stay visible to this
 * package.
 */
public final class WatchlistMembersInjector {

    /**
     * Stores the WatchListSyncManager itself, not a factory, in vodWatchListAcViewModel.
     */
    public static void injectWatchlist(
            SeriesWatchListFragment instance, WatchListSyncManager value) {
        instance.vodWatchListAcViewModel = value;
    }

    public static void injectWatchlistGrid(
            SeriesWatchListFragment instance, ViewModelFactory<WatchlistViewModel<Series>> value) {
        instance.watchlistViewModelFactory = value;
    }

    /**
     * The DiscoveryVodsStore factory goes into vodMainErrorViewModelFactory, while
     * VodWatchlistStore goes into vodItemViewModelFactory below.
     */
    public static void injectPresentation(
            SeriesWatchListFragment instance, ViewModelFactory<DiscoveryVodsStore> value) {
        instance.vodMainErrorViewModelFactory = value;
    }

    public static void injectPresentationGrid(
            SeriesWatchListFragment instance, ViewModelFactory<VodWatchlistStore<Series>> value) {
        instance.vodItemViewModelFactory = value;
    }
}
