/*
 * Declares a Dagger Android subcomponent and Builder for MoviesWatchListFragment, the same
 * fragment PlaylistComponent also targets.
 */
package net.brisator.tooliprime.vod.discovery.movies.components;

import net.brisator.tooliprime.vod.discovery.movies.presentation.view.collections.MoviesWatchListFragment;

public abstract class ReviewComponent {
    public interface Component extends dagger.android.AndroidInjector<MoviesWatchListFragment> {
        interface Builder extends dagger.android.AndroidInjector.Factory<MoviesWatchListFragment> {
        }
    }
}
