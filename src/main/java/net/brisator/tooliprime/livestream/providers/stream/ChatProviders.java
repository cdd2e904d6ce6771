package net.brisator.tooliprime.livestream.providers.stream;

import net.brisator.tooliprime.livestream.categories2.LiveStreamChannelsFragment2;

/**
 * Injector declarations for {@link LiveStreamChannelsFragment2}.
 */
public abstract class ChatProviders {

    /**
     * The nested factory uses the same fragment type, so change both together or neither.
     */
    public interface ChatProvider extends dagger.android.AndroidInjector<LiveStreamChannelsFragment2> {

        interface ChatProviderFactory extends dagger.android.AndroidInjector.Factory<LiveStreamChannelsFragment2> {
        }
    }
}
