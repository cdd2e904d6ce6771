/*
 * Declares the Dagger Android subcomponent that injects WatchListFragment, with a nested Builder
 * factory bound to that fragment.
 */
package net.brisator.tooliprime.vod.discovery.movies.components;

import net.brisator.tooliprime.vod.watchlist.presentation.view.fragment.WatchListFragment;

public abstract class WatchlistComponent {
    public interface Component extends dagger.android.AndroidInjector<WatchListFragment> {
        interface Builder extends dagger.android.AndroidInjector.Factory<WatchListFragment> {
        }
    }
}
