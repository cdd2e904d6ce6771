/*
 * Declares the injector pair for ContinueWatchingFragment, the fragment type whose fields
 * VodActionMembersInjector sets.
 */
package net.brisator.tooliprime.vod.discovery.rows.di;

import dagger.android.AndroidInjector;
import net.brisator.tooliprime.vod.discovery.continuewatching.ContinueWatchingFragment;

public abstract class VodActionContract {

    public interface Subscriber extends AndroidInjector<ContinueWatchingFragment> {
        /**
         * create(instance) returns the Subscriber bound to that fragment.
         */
        interface ChildSubscriber extends AndroidInjector.Factory<ContinueWatchingFragment> {
        }
    }
}
