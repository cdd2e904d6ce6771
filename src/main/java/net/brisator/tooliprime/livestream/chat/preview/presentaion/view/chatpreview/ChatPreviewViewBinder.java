/*
 * Static setters that place four view-model factories into fields of ChatPreviewFragment from this
 * package. Each one only assigns its argument, with no null check and no ordering between them.
 * The fragment therefore holds whatever the last call for a field passed in. A null argument
 * leaves that field null.
 */
package net.brisator.tooliprime.livestream.chat.preview.presentaion.view.chatpreview;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.chat.chatsettings.presentation.viewmodel.ChatSettingsViewModel;
import net.brisator.toolidependency.chat.factories.ChatViewModel;
import net.brisator.tooliprime.livestream.chat.providers.input.factories.ChatImageViewModel;
import net.brisator.tooliprime.livestream.di.singleton.provider.factory.PlayerStateViewModel;

public final class ChatPreviewViewBinder {
  /**
   * Stores the PlayerStateViewModel factory in the fragment's playerViewModelFactory field.
   */
  public static void setPlayerViewModelFactory(ChatPreviewFragment fragment,
      ViewModelFactory<PlayerStateViewModel> playerViewModelFactory) {
    fragment.playerViewModelFactory = playerViewModelFactory;
  }

  public static void setFactoryChatViewModel(ChatPreviewFragment fragment,
      ViewModelFactory<ChatViewModel> factoryChatViewModel) {
    fragment.factoryChatViewModel = factoryChatViewModel;
  }

  public static void setFactoryChatSettingsViewModel(ChatPreviewFragment fragment,
      ViewModelFactory<ChatSettingsViewModel> factoryChatSettingsViewModel) {
    fragment.factoryChatSettingsViewModel = factoryChatSettingsViewModel;
  }

  /**
   * The ChatImageViewModel factory lands in chatThreadModelFactory, the same field name the GIF
   * and sticker fragments use for this type.
   */
  public static void setChatThreadModelFactory(ChatPreviewFragment fragment,
      ViewModelFactory<ChatImageViewModel> chatThreadModelFactory) {
    fragment.chatThreadModelFactory = chatThreadModelFactory;
  }
}
