package net.brisator.tooliprime.vod.discovery.movies.components;

import net.brisator.tooliprime.vod.discovery.movies.presentation.view.collections.MoviesFragment;

/**
 * Abstract holder that only groups the MoviesFragment Component and its Builder.
 */
public abstract class MoviesComponent {
    public interface Component extends dagger.android.AndroidInjector<MoviesFragment> {
        interface Builder extends dagger.android.AndroidInjector.Factory<MoviesFragment> {
        }
    }
}
