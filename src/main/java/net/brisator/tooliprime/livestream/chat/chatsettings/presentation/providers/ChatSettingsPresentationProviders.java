package net.brisator.tooliprime.livestream.chat.chatsettings.presentation.providers;

import net.brisator.tooliprime.livestream.chat.chatsettings.presentation.view.fragment.ChatSettingsFragment;

/**
 * Injector declarations for {@link ChatSettingsFragment}.
 */
public abstract class ChatSettingsPresentationProviders {

    /**
     * Both the provider and its nested factory must name ChatSettingsFragment.
     */
    public interface ChatSettingsPresentationProvider extends c.a.b_2<ChatSettingsFragment> {

        interface ChatSettingsPresentationProviderFactory extends c.a.b_2.a_2<ChatSettingsFragment> {
        }
    }
}
