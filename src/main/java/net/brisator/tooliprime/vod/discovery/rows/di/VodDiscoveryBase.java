package net.brisator.tooliprime.vod.discovery.rows.di;

import c.a.b_2;
import net.brisator.tooliprime.vod.discovery.rows.presentation.view.fragment.DiscoveryFragment;

public abstract class VodDiscoveryBase {

    /**
     * Both take the DiscoveryFragment from rows.presentation.view.fragment, not the
     * continuewatching one.
     */
    public interface Subscriber extends b_2<DiscoveryFragment> {
        interface ChildSubscriber extends b_2.a_2<DiscoveryFragment> {
        }
    }
}
