/*
 * Declares the injector pair for WatchListFragment, which comes from the watchlist presentation
 * package, not SeriesWatchListFragment.
 */
package net.brisator.tooliprime.vod.discovery.rows.di;

import dagger.android.AndroidInjector;
import net.brisator.tooliprime.vod.watchlist.presentation.view.fragment.WatchListFragment;

public abstract class WatchlistContract {

    public interface Subscriber extends AndroidInjector<WatchListFragment> {
        /**
         * create(instance) returns the Subscriber bound to that fragment.
         */
        interface ChildSubscriber extends AndroidInjector.Factory<WatchListFragment> {
        }
    }
}
