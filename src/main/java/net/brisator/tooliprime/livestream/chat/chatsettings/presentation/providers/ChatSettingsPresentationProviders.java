/*
 * Declares a dagger.android AndroidInjector type for ChatSettingsFragment, with a nested Factory
 * that builds such an injector from a fragment instance. The abstract outer class only groups
 * these two interfaces.
 */
package net.brisator.tooliprime.livestream.chat.chatsettings.presentation.providers;

import net.brisator.tooliprime.livestream.chat.chatsettings.presentation.view.fragment.ChatSettingsFragment;

/**
 * Injector declarations for {@link ChatSettingsFragment}.
 */
public abstract class ChatSettingsPresentationProviders {

    public interface ChatSettingsPresentationProvider extends dagger.android.AndroidInjector<ChatSettingsFragment> {

        interface ChatSettingsPresentationProviderFactory extends dagger.android.AndroidInjector.Factory<ChatSettingsFragment> {
        }
    }
}
