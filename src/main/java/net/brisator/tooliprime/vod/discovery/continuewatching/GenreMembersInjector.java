/*
 * Fills three fields of a MyVodsFragment: a watchlist sync manager and two view-model factories.
 * Each static method assigns one field directly and keeps no state, so the calls may come in any
 * order and a second call overwrites the first.
 */
package net.brisator.tooliprime.vod.discovery.continuewatching;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.vod.mainvod.viewmodel.MyVodsViewModel;
import net.brisator.toolidependency.vod.model.Series;
import net.brisator.toolidependency.vod.watchlist.sync.WatchListSyncManager;
import net.brisator.tooliprime.vod.discovery.main.presentation.presenters.DiscoveryVodsStore;

public final class GenreMembersInjector {

    public static void injectWatchlistAction(
            MyVodsFragment instance, WatchListSyncManager vodWatchListAcViewModel) {
        // Unlike the other two fields, this one receives the WatchListSyncManager object itself
        // rather than a factory for it.
        instance.vodWatchListAcViewModel = vodWatchListAcViewModel;
    }

    public static void injectMainVodAction(
            MyVodsFragment instance, ViewModelFactory<MyVodsViewModel<Series>> myVODsViewModelFactory) {
        instance.myVODsViewModelFactory = myVODsViewModelFactory;
    }

    public static void injectPresentation(
            MyVodsFragment instance, ViewModelFactory<DiscoveryVodsStore> vodMainErrorViewModelFactory) {
        instance.vodMainErrorViewModelFactory = vodMainErrorViewModelFactory;
    }
}
