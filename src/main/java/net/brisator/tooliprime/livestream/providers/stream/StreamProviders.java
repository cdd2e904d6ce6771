/*
 * Declares a dagger.android AndroidInjector type for LiveStreamCategoriesFragment, with a nested
 * Factory that makes an injector from each fragment instance it is given.
 */
package net.brisator.tooliprime.livestream.providers.stream;

import net.brisator.tooliprime.livestream.categories.LiveStreamCategoriesFragment;

/**
 * Injector declarations for {@link LiveStreamCategoriesFragment}.
 */
public abstract class StreamProviders {

    public interface StreamProvider extends dagger.android.AndroidInjector<LiveStreamCategoriesFragment> {

        interface StreamProviderFactory
                extends dagger.android.AndroidInjector.Factory<LiveStreamCategoriesFragment> {
        }
    }
}
