package net.brisator.tooliprime.vod.discovery.movies.components;

import net.brisator.tooliprime.vod.discovery.movies.presentation.view.collections.MoviesWatchListFragment;

/**
 * Nested types target MoviesWatchListFragment; the Builder's argument must match the Component's.
 */
public abstract class ReviewComponent {
    public interface Component extends c.a.b_2<MoviesWatchListFragment> {
        interface Builder extends c.a.b_2.a_2<MoviesWatchListFragment> {
        }
    }
}
