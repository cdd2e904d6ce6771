/*
 * Declares the injector pair for MyVodsFragment, the fragment type whose fields
 * GenreMembersInjector sets.
 */
package net.brisator.tooliprime.vod.discovery.rows.di;

import dagger.android.AndroidInjector;
import net.brisator.tooliprime.vod.discovery.continuewatching.MyVodsFragment;

public abstract class MainVodContract {

    public interface Subscriber extends AndroidInjector<MyVodsFragment> {
        /**
         * create(instance) returns the Subscriber for that one fragment.
         */
        interface ChildSubscriber extends AndroidInjector.Factory<MyVodsFragment> {
        }
    }
}
