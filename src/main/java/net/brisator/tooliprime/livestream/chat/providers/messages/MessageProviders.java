/*
 * Declares a dagger.android AndroidInjector type for PinChannelInfoFragment, together with the
 * nested Factory that builds one per fragment instance.
 */
package net.brisator.tooliprime.livestream.chat.providers.messages;

import net.brisator.tooliprime.livestream.chat.pinchannelinfo.PinChannelInfoFragment;

/**
 * Injector declarations for {@link PinChannelInfoFragment}.
 */
public abstract class MessageProviders {

    public interface MessageProvider extends dagger.android.AndroidInjector<PinChannelInfoFragment> {

        interface MessageProviderFactory extends dagger.android.AndroidInjector.Factory<PinChannelInfoFragment> {
        }
    }
}
