package net.brisator.tooliprime.vod.discovery.movies.components;

import net.brisator.tooliprime.vod.discovery.movies.presentation.view.collections.MoviesHomeFragment;

/**
 * Abstract holder that only groups the MoviesHomeFragment Component and its Builder.
 */
public abstract class MoviesComponent {
    public interface Component extends dagger.android.AndroidInjector<MoviesHomeFragment> {
        interface Builder extends dagger.android.AndroidInjector.Factory<MoviesHomeFragment> {
        }
    }
}
