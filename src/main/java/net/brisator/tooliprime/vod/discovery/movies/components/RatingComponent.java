/*
 * Declares the Dagger Android subcomponent that injects ContinueWatchingMoviesFragment, whose
 * nested Builder factory must use the same fragment type.
 */
package net.brisator.tooliprime.vod.discovery.movies.components;

import net.brisator.tooliprime.vod.discovery.movies.presentation.view.collections.ContinueWatchingMoviesFragment;

public abstract class RatingComponent {
    public interface Component extends dagger.android.AndroidInjector<ContinueWatchingMoviesFragment> {
        interface Builder extends dagger.android.AndroidInjector.Factory<ContinueWatchingMoviesFragment> {
        }
    }
}
