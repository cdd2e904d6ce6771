package net.brisator.tooliprime.vod.discovery.movies.components;

import net.brisator.tooliprime.vod.discovery.movies.presentation.view.collections.MoviesRowFragment;

/**
 * Both nested types are bound to MoviesRowFragment, not a filter type.
 */
public abstract class FilterComponent {
    public interface Component extends c.a.b_2<MoviesRowFragment> {
        interface Builder extends c.a.b_2.a_2<MoviesRowFragment> {
        }
    }
}
