/*
 * Six static setters that fill the dependencies of a ChatThreadFragment by direct field
 * assignment. One takes a ChatViewModel instance as is, and the other five take ViewModelFactory
 * objects for chat images, user info, player state, message sending and chat settings. No setter
 * reads the fragment or depends on another, so the order is free, and a repeated call simply
 * overwrites the earlier value.
 */
package net.brisator.tooliprime.livestream.chat.providers.input.injectors;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.chat.chatsettings.presentation.viewmodel.ChatSettingsViewModel;
import net.brisator.toolidependency.chat.factories.ChatViewModel;
import net.brisator.toolidependency.usermanagement.userinfo.presentation.UserInfoViewModel;
import net.brisator.tooliprime.livestream.chat.sendmessage.presentation.viewmodel.SendMessageViewModel;
import net.brisator.tooliprime.livestream.chat.providers.input.factories.ChatImageViewModel;
import net.brisator.tooliprime.livestream.di.singleton.provider.factory.PlayerStateViewModel;

/**
 * Field injection for {@link ChatThreadFragment}.
 */
public final class InputInjector {

    /**
     * Unlike the others here, this setter stores a ready ChatViewModel object rather than a
     * factory for one.
     */
    public static void setInputSource(
                    ChatThreadFragment
                    instance,
                    ChatViewModel chatViewModel) {
        instance.chatViewModel = chatViewModel;
    }

    /**
     * Writes chatThreadModelFactory, which is the same field name and factory type that
     * ChatSettingsInjector sets on LiveStreamChannelsMainFragment.
     */
    public static void setSendProvider(
                    ChatThreadFragment
                    instance,
                    ViewModelFactory<ChatImageViewModel>
                    chatThreadModelFactory) {
        instance.chatThreadModelFactory = chatThreadModelFactory;
    }

    public static void setUserProvider(
                    ChatThreadFragment
                    instance,
                    ViewModelFactory<UserInfoViewModel>
                    userInfoViewModelFactory) {
        instance.userInfoViewModelFactory =
                userInfoViewModelFactory;
    }

    public static void setStreamProvider(
                    ChatThreadFragment
                    instance,
                    ViewModelFactory<PlayerStateViewModel>
                    playerViewModelFactory) {
        instance.playerViewModelFactory =
                playerViewModelFactory;
    }

    /**
     * The setter name does not match its target: it fills sendMessageViewModelFactory.
     */
    public static void setPresentationProvider(
                    ChatThreadFragment
                    instance,
                    ViewModelFactory<SendMessageViewModel>
                    sendMessageViewModelFactory) {
        instance.sendMessageViewModelFactory =
                sendMessageViewModelFactory;
    }

    /**
     * The parameter is named factoryChatSettingsViewModel, but the field it fills is
     * chatSettingsFactoryViewModel, so renaming either one must keep this assignment in step.
     */
    public static void setSettingsProvider(
                    ChatThreadFragment
                    instance,
                    ViewModelFactory<ChatSettingsViewModel>
                    factoryChatSettingsViewModel) {
        instance.chatSettingsFactoryViewModel = factoryChatSettingsViewModel;
    }
}
