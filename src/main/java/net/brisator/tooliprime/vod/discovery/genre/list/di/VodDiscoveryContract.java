/*
 * Declares the injector pair for GenresFragment. Subscriber injects one fragment, and
 * create(fragment) on ChildSubscriber returns that Subscriber.
 */
package net.brisator.tooliprime.vod.discovery.genre.list.di;

import dagger.android.AndroidInjector;
import net.brisator.tooliprime.vod.discovery.genre.list.view.GenresFragment;

public abstract class VodDiscoveryContract {

    public interface Subscriber extends AndroidInjector<GenresFragment> {
        interface ChildSubscriber extends AndroidInjector.Factory<GenresFragment> {
        }
    }
}
