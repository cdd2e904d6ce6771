package net.brisator.tooliprime.vod.discovery.continuewatching;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.vod.mainvod.viewmodel.DiscoveryVodsViewModel;
import net.brisator.toolidependency.vod.model.Series;
import net.brisator.toolidependency.vod.watchlist.sync.WatchListSyncManager;
import net.brisator.tooliprime.vod.discovery.main.presentation.presenters.DiscoveryVodsStore;
import net.brisator.tooliprime.vod.discovery.main.presentation.presenters.VodWatchlistStore;

/**
 * Targets SeriesRowFragment. Fields are written directly, so they must stay visible to this
 * package.
 */
public final class PresentationMembersInjector {

    /**
     * Stores the WatchListSyncManager itself, not a factory, in vodWatchListAcViewModel.
     */
    public static void injectWatchlist(
            SeriesRowFragment instance, WatchListSyncManager value) {
        instance.vodWatchListAcViewModel = value;
    }

    public static void injectMainVod(
            SeriesRowFragment instance,
            ViewModelFactory<DiscoveryVodsViewModel<Series>> value) {
        instance.vodsViewModelFactoryDiscovery = value;
    }

    public static void injectPresentation(
            SeriesRowFragment instance, ViewModelFactory<DiscoveryVodsStore> value) {
        instance.vodMainErrorViewModelFactory = value;
    }

    /**
     * The VodWatchlistStore factory goes into vodItemViewModelFactory, and DiscoveryVodsStore went
     * into vodMainErrorViewModelFactory above.
     */
    public static void injectPresentationGrid(
            SeriesRowFragment instance, ViewModelFactory<VodWatchlistStore<Series>> value) {
        instance.vodItemViewModelFactory = value;
    }
}
