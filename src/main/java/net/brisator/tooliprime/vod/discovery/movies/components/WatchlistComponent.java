package net.brisator.tooliprime.vod.discovery.movies.components;

import net.brisator.tooliprime.vod.discovery.movies.presentation.view.collections.WatchlistFragment;

/**
 * Component and Builder both target WatchlistFragment; change them together.
 */
public abstract class WatchlistComponent {
    public interface Component extends dagger.android.AndroidInjector<WatchlistFragment> {
        interface Builder extends dagger.android.AndroidInjector.Factory<WatchlistFragment> {
        }
    }
}
