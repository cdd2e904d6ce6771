package net.brisator.tooliprime.vod.discovery.movies.components;

import net.brisator.tooliprime.vod.discovery.movies.presentation.view.collections.SeeAllMoviesFragment;

/**
 * Abstract holder for the SeeAllMoviesFragment Component and its matching Builder.
 */
public abstract class DetailsComponent {
    public interface Component extends dagger.android.AndroidInjector<SeeAllMoviesFragment> {
        interface Builder extends dagger.android.AndroidInjector.Factory<SeeAllMoviesFragment> {
        }
    }
}
