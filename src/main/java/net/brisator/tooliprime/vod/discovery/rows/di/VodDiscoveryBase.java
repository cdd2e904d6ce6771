/*
 * Declares an injector pair for VodDiscoveryFragment, with the same target and the same shape as
 * GenreContract in this package.
 */
package net.brisator.tooliprime.vod.discovery.rows.di;

import dagger.android.AndroidInjector;
import net.brisator.tooliprime.vod.discovery.continuewatching.VodDiscoveryFragment;

public abstract class VodDiscoveryBase {

    /**
     * Both take the TV-shows home, VodDiscoveryFragment.
     */
    public interface Subscriber extends AndroidInjector<VodDiscoveryFragment> {
        /**
         * create(fragment) returns the Subscriber that injects that one fragment.
         */
        interface ChildSubscriber extends AndroidInjector.Factory<VodDiscoveryFragment> {
        }
    }
}
