package net.brisator.tooliprime.vod.discovery.rows.di;

import c.a.b_2;
import net.brisator.tooliprime.vod.discovery.continuewatching.ContinueWatchingFragment;

public abstract class VodActionContract {

    /**
     * Subscriber and its ChildSubscriber both take ContinueWatchingFragment; change them together.
     */
    public interface Subscriber extends b_2<ContinueWatchingFragment> {
        interface ChildSubscriber extends b_2.a_2<ContinueWatchingFragment> {
        }
    }
}
