package net.brisator.tooliprime.vod.discovery.movies.components;

import net.brisator.tooliprime.vod.discovery.movies.presentation.view.collections.ContinueWatchingMoviesFragment;

/**
 * Bound to ContinueWatchingMoviesFragment; Builder and Component must share that type argument.
 */
public abstract class RatingComponent {
    public interface Component extends c.a.b_2<ContinueWatchingMoviesFragment> {
        interface Builder extends c.a.b_2.a_2<ContinueWatchingMoviesFragment> {
        }
    }
}
