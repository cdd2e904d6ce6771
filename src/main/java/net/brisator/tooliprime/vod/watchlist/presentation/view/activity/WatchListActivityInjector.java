/*
 * Puts a WatchListSyncManager into a VODWatchListActivity's vodWatchListManagerViewModel field,
 * storing the reference as passed and overwriting any earlier one.
 */
package net.brisator.tooliprime.vod.watchlist.presentation.view.activity;

import net.brisator.toolidependency.vod.watchlist.sync.WatchListSyncManager;

public final class WatchListActivityInjector {
    public static void injectWatchList(
            VODWatchListActivity instance,
            WatchListSyncManager vodWatchListManagerViewModel
    ) {
        instance.vodWatchListManagerViewModel = vodWatchListManagerViewModel;
    }
}
