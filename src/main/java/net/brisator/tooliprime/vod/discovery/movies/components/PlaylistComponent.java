package net.brisator.tooliprime.vod.discovery.movies.components;

import net.brisator.tooliprime.vod.discovery.movies.presentation.view.collections.MoviesWatchListFragment;

/**
 * Groups the MoviesWatchListFragment Component and Builder under one shared type argument.
 */
public abstract class PlaylistComponent {
    public interface Component extends dagger.android.AndroidInjector<MoviesWatchListFragment> {
        interface Builder extends dagger.android.AndroidInjector.Factory<MoviesWatchListFragment> {
        }
    }
}
