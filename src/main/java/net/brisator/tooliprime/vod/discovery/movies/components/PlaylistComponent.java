package net.brisator.tooliprime.vod.discovery.movies.components;

import net.brisator.tooliprime.vod.discovery.movies.presentation.view.collections.PlaylistFragment;

/**
 * Groups the PlaylistFragment Component and Builder under one shared type argument.
 */
public abstract class PlaylistComponent {
    public interface Component extends dagger.android.AndroidInjector<PlaylistFragment> {
        interface Builder extends dagger.android.AndroidInjector.Factory<PlaylistFragment> {
        }
    }
}
