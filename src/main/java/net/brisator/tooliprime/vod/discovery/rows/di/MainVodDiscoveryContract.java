package net.brisator.tooliprime.vod.discovery.rows.di;

import c.a.b_2;
import net.brisator.tooliprime.vod.discovery.continuewatching.SeriesWatchListFragment;

public abstract class MainVodDiscoveryContract {

    /**
     * Subscriber and its ChildSubscriber both take SeriesWatchListFragment; change them together.
     */
    public interface Subscriber extends b_2<SeriesWatchListFragment> {
        interface ChildSubscriber extends b_2.a_2<SeriesWatchListFragment> {
        }
    }
}
