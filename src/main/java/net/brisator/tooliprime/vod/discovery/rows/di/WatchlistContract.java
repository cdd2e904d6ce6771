package net.brisator.tooliprime.vod.discovery.rows.di;

import c.a.b_2;
import net.brisator.tooliprime.vod.discovery.rows.presentation.view.fragment.WatchlistFragment;

public abstract class WatchlistContract {

    /**
     * Both take the WatchlistFragment from rows.presentation.view.fragment, not the
     * continuewatching one.
     */
    public interface Subscriber extends b_2<WatchlistFragment> {
        interface ChildSubscriber extends b_2.a_2<WatchlistFragment> {
        }
    }
}
