/*
 * Declares a dagger.android AndroidInjector for LiveStreamChannelsFragment and its nested Factory,
 * which builds an injector from a given fragment instance.
 */
package net.brisator.tooliprime.livestream.providers.stream;

import net.brisator.tooliprime.livestream.categories.LiveStreamChannelsFragment;

/**
 * Injector declarations for {@link LiveStreamChannelsFragment}.
 */
public abstract class ChannelProviders {

    public interface ChannelProvider extends dagger.android.AndroidInjector<LiveStreamChannelsFragment> {

        interface ChannelProviderFactory extends dagger.android.AndroidInjector.Factory<LiveStreamChannelsFragment> {
        }
    }
}
