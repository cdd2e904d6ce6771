/*
 * Fills four fields of a SeriesRowFragment: the watchlist sync manager, plus factories for the
 * series discovery list, the discovery store and the per-item watchlist store. Each static method
 * is a single direct field write with no checks. The calls may come in any order, and a repeated
 * call replaces the value.
 */
package net.brisator.tooliprime.vod.discovery.continuewatching;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.vod.mainvod.viewmodel.DiscoveryVodsViewModel;
import net.brisator.toolidependency.vod.model.Series;
import net.brisator.toolidependency.vod.watchlist.sync.WatchListSyncManager;
import net.brisator.tooliprime.vod.discovery.main.presentation.presenters.DiscoveryVodsStore;
import net.brisator.tooliprime.vod.discovery.main.presentation.presenters.VodWatchlistStore;

public final class PresentationMembersInjector {

    public static void injectWatchlist(
            SeriesRowFragment instance, WatchListSyncManager vodWatchListAcViewModel) {
        // The manager instance itself is stored here, not a factory.
        instance.vodWatchListAcViewModel = vodWatchListAcViewModel;
    }

    public static void injectMainVod(
            SeriesRowFragment instance,
            ViewModelFactory<DiscoveryVodsViewModel<Series>> vodsViewModelFactoryDiscovery) {
        instance.vodsViewModelFactoryDiscovery = vodsViewModelFactoryDiscovery;
    }

    public static void injectPresentation(
            SeriesRowFragment instance, ViewModelFactory<DiscoveryVodsStore> vodMainErrorViewModelFactory) {
        instance.vodMainErrorViewModelFactory = vodMainErrorViewModelFactory;
    }

    public static void injectPresentationGrid(
            SeriesRowFragment instance, ViewModelFactory<VodWatchlistStore<Series>> vodItemViewModelFactory) {
        // VodWatchlistStore is typed to Series here, matching the Series discovery view model
        // passed to injectMainVod.
        instance.vodItemViewModelFactory = vodItemViewModelFactory;
    }
}
