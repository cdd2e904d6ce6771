package net.brisator.tooliprime.vod.discovery.movies.components;

import net.brisator.tooliprime.vod.discovery.movies.presentation.view.collections.MoviesFragment;

/**
 * Abstract holder that only groups the MoviesFragment Component and its Builder.
 */
public abstract class MoviesComponent {
    public interface Component extends c.a.b_2<MoviesFragment> {
        interface Builder extends c.a.b_2.a_2<MoviesFragment> {
        }
    }
}
