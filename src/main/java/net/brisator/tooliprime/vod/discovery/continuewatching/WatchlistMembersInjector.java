/*
 * Fills four fields of a SeriesWatchListFragment: the watchlist sync manager, plus factories for
 * the series watchlist view model, the discovery store and the per-item watchlist store. Every
 * method is a single direct assignment to a different field. The calls may come in any order, and
 * a second call replaces the first.
 */
package net.brisator.tooliprime.vod.discovery.continuewatching;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.vod.model.Series;
import net.brisator.toolidependency.vod.watchlist.sync.WatchListSyncManager;
import net.brisator.toolidependency.vod.watchlist.sync.WatchlistViewModel;
import net.brisator.tooliprime.vod.discovery.main.presentation.presenters.DiscoveryVodsStore;
import net.brisator.tooliprime.vod.discovery.main.presentation.presenters.VodWatchlistStore;

public final class WatchlistMembersInjector {

    public static void injectWatchlist(
            SeriesWatchListFragment instance, WatchListSyncManager vodWatchListAcViewModel) {
        // This receives the manager object itself rather than a factory, as SeriesRowFragment and
        // MyVodsFragment do.
        instance.vodWatchListAcViewModel = vodWatchListAcViewModel;
    }

    public static void injectWatchlistGrid(
            SeriesWatchListFragment instance, ViewModelFactory<WatchlistViewModel<Series>> watchlistViewModelFactory) {
        instance.watchlistViewModelFactory = watchlistViewModelFactory;
    }

    public static void injectPresentation(
            SeriesWatchListFragment instance, ViewModelFactory<DiscoveryVodsStore> vodMainErrorViewModelFactory) {
        instance.vodMainErrorViewModelFactory = vodMainErrorViewModelFactory;
    }

    public static void injectPresentationGrid(
            SeriesWatchListFragment instance, ViewModelFactory<VodWatchlistStore<Series>> vodItemViewModelFactory) {
        instance.vodItemViewModelFactory = vodItemViewModelFactory;
    }
}
