/*
 * Single static setter that stores a ViewModelFactory of ChatSettingsViewModel in a
 * ChatSettingsActivity, replacing any earlier value without a null check.
 */
package net.brisator.tooliprime.livestream.chat.chatsettings.presentation.view.activity;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.chat.chatsettings.presentation.viewmodel.ChatSettingsViewModel;

/**
 * Field injection for {@link ChatSettingsActivity}.
 */
public final class ChatSettingsActivityInjector {

    public static void setSettingsProvider(
                    ChatSettingsActivity
                    instance,
                    ViewModelFactory<ChatSettingsViewModel>
                    viewModelFactory) {
        // The field is spelled factoryChatSettingsAcivityViewModel, and renaming it means changing
        // this line too.
        instance.factoryChatSettingsAcivityViewModel = viewModelFactory;
    }
}
