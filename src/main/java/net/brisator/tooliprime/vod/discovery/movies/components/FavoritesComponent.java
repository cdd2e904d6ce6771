package net.brisator.tooliprime.vod.discovery.movies.components;

import net.brisator.tooliprime.vod.discovery.movies.presentation.view.collections.MovieCollectionsFragment;

/**
 * Groups the MovieCollectionsFragment Component and Builder; both type arguments must match.
 */
public abstract class FavoritesComponent {
    public interface Component extends dagger.android.AndroidInjector<MovieCollectionsFragment> {
        interface Builder extends dagger.android.AndroidInjector.Factory<MovieCollectionsFragment> {
        }
    }
}
