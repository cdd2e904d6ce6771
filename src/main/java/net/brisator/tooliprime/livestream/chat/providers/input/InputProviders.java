/*
 * Declares a dagger.android AndroidInjector for ChatThreadFragment and a nested Factory that
 * creates one from a fragment instance.
 */
package net.brisator.tooliprime.livestream.chat.providers.input;

import net.brisator.tooliprime.livestream.chat.providers.input.injectors.ChatThreadFragment;

/**
 * Injector declarations for {@link ChatThreadFragment}.
 */
public abstract class InputProviders {

    public interface InputProvider extends dagger.android.AndroidInjector<ChatThreadFragment> {

        interface InputProviderFactory extends dagger.android.AndroidInjector.Factory<ChatThreadFragment> {
        }
    }
}
