/*
 * Declares the injector pair for SeriesWatchListFragment, the fragment type whose fields
 * WatchlistMembersInjector sets.
 */
package net.brisator.tooliprime.vod.discovery.rows.di;

import dagger.android.AndroidInjector;
import net.brisator.tooliprime.vod.discovery.continuewatching.SeriesWatchListFragment;

public abstract class MainVodDiscoveryContract {

    public interface Subscriber extends AndroidInjector<SeriesWatchListFragment> {
        /**
         * create(instance) returns the Subscriber bound to that fragment.
         */
        interface ChildSubscriber extends AndroidInjector.Factory<SeriesWatchListFragment> {
        }
    }
}
