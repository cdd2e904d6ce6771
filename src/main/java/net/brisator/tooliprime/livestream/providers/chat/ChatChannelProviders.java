/*
 * Declares a dagger.android AndroidInjector type for FeaturedIntroFragment, along with the nested
 * Factory that produces an injector for each fragment instance.
 */
package net.brisator.tooliprime.livestream.providers.chat;

import net.brisator.tooliprime.livestream.featuredintro.FeaturedIntroFragment;

/**
 * Injector declarations for {@link FeaturedIntroFragment}.
 */
public abstract class ChatChannelProviders {

    public interface ChatChannelProvider
            extends dagger.android.AndroidInjector<FeaturedIntroFragment> {

        interface ChatChannelProviderFactory
                extends dagger.android.AndroidInjector.Factory<FeaturedIntroFragment> {
        }
    }
}
