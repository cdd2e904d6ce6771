package net.brisator.tooliprime.vod.discovery.rows.di;

import dagger.android.AndroidInjector;
import net.brisator.tooliprime.vod.discovery.rows.presentation.view.fragment.DiscoveryFragment;

public abstract class VodDiscoveryBase {

    /**
     * Both take the DiscoveryFragment from rows.presentation.view.fragment, not the
     * continuewatching one.
     */
    public interface Subscriber extends AndroidInjector<DiscoveryFragment> {
        interface ChildSubscriber extends AndroidInjector.Factory<DiscoveryFragment> {
        }
    }
}
