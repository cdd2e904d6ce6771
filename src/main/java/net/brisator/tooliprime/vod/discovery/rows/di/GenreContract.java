package net.brisator.tooliprime.vod.discovery.rows.di;

import c.a.b_2;
import net.brisator.tooliprime.vod.discovery.continuewatching.VodDiscoveryFragment;

public abstract class GenreContract {

    /**
     * Subscriber and its ChildSubscriber both take VodDiscoveryFragment; change them together.
     */
    public interface Subscriber extends b_2<VodDiscoveryFragment> {
        interface ChildSubscriber extends b_2.a_2<VodDiscoveryFragment> {
        }
    }
}
