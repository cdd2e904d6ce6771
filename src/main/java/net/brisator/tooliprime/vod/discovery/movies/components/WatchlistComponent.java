package net.brisator.tooliprime.vod.discovery.movies.components;

import net.brisator.tooliprime.vod.discovery.movies.presentation.view.collections.WatchlistFragment;

/**
 * Component and Builder both target WatchlistFragment; change them together.
 */
public abstract class WatchlistComponent {
    public interface Component extends c.a.b_2<WatchlistFragment> {
        interface Builder extends c.a.b_2.a_2<WatchlistFragment> {
        }
    }
}
