package net.brisator.tooliprime.vod.discovery.movies.components;

import net.brisator.tooliprime.vod.discovery.movies.presentation.view.collections.PlaylistFragment;

/**
 * Groups the PlaylistFragment Component and Builder under one shared type argument.
 */
public abstract class PlaylistComponent {
    public interface Component extends c.a.b_2<PlaylistFragment> {
        interface Builder extends c.a.b_2.a_2<PlaylistFragment> {
        }
    }
}
