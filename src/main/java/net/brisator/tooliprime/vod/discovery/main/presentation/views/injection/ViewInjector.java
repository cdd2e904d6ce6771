/*
 * Static setters that place injected dependencies into fields of a VodMainFragment. Each method
 * writes exactly one field and returns nothing, so the fragment's fields must stay visible to this
 * class. Nothing here checks for null or ordering; whatever is passed, including null, is stored.
 */
package net.brisator.tooliprime.vod.discovery.main.presentation.views.injection;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.dynamiccontent.presentation.DynamicContentViewModel;
import net.brisator.toolidependency.vod.genre.factory.GenresViewModel;
import net.brisator.toolidependency.vod.model.Title;
import net.brisator.toolidependency.vod.watchlist.sync.WatchListSyncManager;
import net.brisator.tooliprime.vod.discovery.main.presentation.presenters.DiscoveryVodsStore;
import net.brisator.tooliprime.vod.discovery.main.presentation.presenters.VodWatchlistStore;

public final class ViewInjector {
    /**
     * Stores the VodWatchlistStore factory in vodItemViewModelFactory; the method and field names
     * differ from the type they carry.
     */
    public static void injectPresenter(VodMainFragment receiver,
            ViewModelFactory<VodWatchlistStore<Title>> factory) {
        receiver.vodItemViewModelFactory = factory;
    }

    /**
     * Despite its name, this stores a DiscoveryVodsStore factory into
     * vodMainErrorViewModelFactory.
     */
    public static void injectNavigator(VodMainFragment receiver,
            ViewModelFactory<DiscoveryVodsStore> factory) {
        receiver.vodMainErrorViewModelFactory = factory;
    }

    public static void injectGenres(VodMainFragment receiver,
            ViewModelFactory<GenresViewModel> factory) {
        receiver.genresViewModelFactory = factory;
    }

    public static void injectDynamicContent(VodMainFragment receiver,
            ViewModelFactory<DynamicContentViewModel> factory) {
        receiver.dynamicContentViewModelFactory = factory;
    }

    /**
     * A WatchListSyncManager lands in the field named vodWatchListAcViewModel, whatever that name
     * suggests.
     */
    public static void injectWatchlist(VodMainFragment receiver,
            WatchListSyncManager watchListSyncManager) {
        receiver.vodWatchListAcViewModel = watchListSyncManager;
    }
}
