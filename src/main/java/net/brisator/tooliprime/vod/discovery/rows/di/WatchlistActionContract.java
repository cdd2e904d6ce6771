package net.brisator.tooliprime.vod.discovery.rows.di;

import c.a.b_2;
import net.brisator.tooliprime.vod.discovery.continuewatching.VodFeaturedFragment;

public abstract class WatchlistActionContract {

    /**
     * Subscriber and its ChildSubscriber both take VodFeaturedFragment; change them together.
     */
    public interface Subscriber extends b_2<VodFeaturedFragment> {
        interface ChildSubscriber extends b_2.a_2<VodFeaturedFragment> {
        }
    }
}
