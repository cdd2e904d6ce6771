package net.brisator.tooliprime.vod.discovery.rows.di;

import dagger.android.AndroidInjector;
import net.brisator.tooliprime.vod.discovery.rows.presentation.view.fragment.WatchlistFragment;

public abstract class WatchlistContract {

    /**
     * Both take the WatchlistFragment from rows.presentation.view.fragment, not the
     * continuewatching one.
     */
    public interface Subscriber extends AndroidInjector<WatchlistFragment> {
        interface ChildSubscriber extends AndroidInjector.Factory<WatchlistFragment> {
        }
    }
}
