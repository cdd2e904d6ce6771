/*
 * Declares a dagger.android AndroidInjector for IntroductionFragment and a nested Factory that
 * creates one from a fragment instance.
 */
package net.brisator.tooliprime.livestream.providers.chat;

import net.brisator.tooliprime.livestream.featuredintro.IntroductionFragment;

/**
 * Injector declarations for {@link IntroductionFragment}.
 */
public abstract class ChatUserProviders {

    public interface ChatUserProvider extends dagger.android.AndroidInjector<IntroductionFragment> {

        interface ChatUserProviderFactory extends dagger.android.AndroidInjector.Factory<IntroductionFragment> {
        }
    }
}
