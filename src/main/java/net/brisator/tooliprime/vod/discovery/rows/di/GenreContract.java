/*
 * Declares the injector pair for VodDiscoveryFragment. Subscriber fills the fields of one
 * fragment, and ChildSubscriber creates that Subscriber.
 */
package net.brisator.tooliprime.vod.discovery.rows.di;

import dagger.android.AndroidInjector;
import net.brisator.tooliprime.vod.discovery.continuewatching.VodDiscoveryFragment;

public abstract class GenreContract {

    public interface Subscriber extends AndroidInjector<VodDiscoveryFragment> {
        interface ChildSubscriber extends AndroidInjector.Factory<VodDiscoveryFragment> {
        }
    }
}
