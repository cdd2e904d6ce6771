/*
 * Declares the injector pair for SeriesRowFragment, the fragment type whose fields
 * PresentationMembersInjector sets.
 */
package net.brisator.tooliprime.vod.discovery.rows.di;

import dagger.android.AndroidInjector;
import net.brisator.tooliprime.vod.discovery.continuewatching.SeriesRowFragment;

public abstract class PresentationContract {

    public interface Subscriber extends AndroidInjector<SeriesRowFragment> {
        /**
         * create(instance) returns the Subscriber for that fragment.
         */
        interface ChildSubscriber extends AndroidInjector.Factory<SeriesRowFragment> {
        }
    }
}
