package net.brisator.tooliprime.vod.discovery.movies.components;

import net.brisator.tooliprime.vod.discovery.movies.presentation.view.collections.MoviesHomeFragment;

/**
 * Despite the outer name, both nested types target MoviesHomeFragment.
 */
public abstract class SearchComponent {
    public interface Component extends c.a.b_2<MoviesHomeFragment> {
        interface Builder extends c.a.b_2.a_2<MoviesHomeFragment> {
        }
    }
}
