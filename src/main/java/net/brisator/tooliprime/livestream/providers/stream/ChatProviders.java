/*
 * Declares a dagger.android AndroidInjector for LiveStreamChannelsMainFragment and its nested
 * Factory, which builds an injector from a given fragment instance.
 */
package net.brisator.tooliprime.livestream.providers.stream;

import net.brisator.tooliprime.livestream.categories.LiveStreamChannelsMainFragment;

/**
 * Injector declarations for {@link LiveStreamChannelsMainFragment}.
 */
public abstract class ChatProviders {

    public interface ChatProvider extends dagger.android.AndroidInjector<LiveStreamChannelsMainFragment> {

        interface ChatProviderFactory extends dagger.android.AndroidInjector.Factory<LiveStreamChannelsMainFragment> {
        }
    }
}
