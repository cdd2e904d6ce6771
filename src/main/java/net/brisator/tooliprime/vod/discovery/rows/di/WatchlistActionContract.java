/*
 * Declares the injector pair for VodFeaturedFragment, the fragment type whose fields
 * VodGridMembersInjector sets.
 */
package net.brisator.tooliprime.vod.discovery.rows.di;

import dagger.android.AndroidInjector;
import net.brisator.tooliprime.vod.discovery.continuewatching.VodFeaturedFragment;

public abstract class WatchlistActionContract {

    public interface Subscriber extends AndroidInjector<VodFeaturedFragment> {
        /**
         * create(instance) returns the Subscriber bound to that fragment.
         */
        interface ChildSubscriber extends AndroidInjector.Factory<VodFeaturedFragment> {
        }
    }
}
