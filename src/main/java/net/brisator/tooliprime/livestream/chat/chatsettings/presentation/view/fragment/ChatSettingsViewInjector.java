/*
 * Single static setter that puts a ViewModelFactory of ChatSettingsViewModel into a
 * ChatSettingsFragment field, overwriting it and accepting null unchanged.
 */
package net.brisator.tooliprime.livestream.chat.chatsettings.presentation.view.fragment;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.chat.chatsettings.presentation.viewmodel.ChatSettingsViewModel;

/**
 * Field injection for {@link ChatSettingsFragment}.
 */
public final class ChatSettingsViewInjector {

    public static void setSettingsProvider(
                    ChatSettingsFragment
                    instance,
                    ViewModelFactory<ChatSettingsViewModel>
                    factoryChatSettingsViewModel) {
        // The same factory type goes into ChatThreadFragment under the different field name
        // chatSettingsFactoryViewModel.
        instance.factoryChatSettingsViewModel = factoryChatSettingsViewModel;
    }
}
