/*
 * Static setters that write three view-model factories into StickerPickerFragment fields from this
 * package. Each setter only assigns and does no null check. The calls are independent of one
 * another.
 */
package net.brisator.tooliprime.livestream.chat.sticker.picker;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.chat.factories.ChatViewModel;
import net.brisator.tooliprime.livestream.chat.providers.input.factories.ChatImageViewModel;
import net.brisator.tooliprime.livestream.chat.sendmessage.presentation.viewmodel.SendMessageViewModel;

public final class ChatViewPresenterBinder {
  public static void setChatViewModelFactory(StickerPickerFragment fragment,
      ViewModelFactory<ChatViewModel> chatViewModelFactory) {
    fragment.chatViewModelFactory = chatViewModelFactory;
  }

  /**
   * Stores the SendMessageViewModel factory on the sticker picker.
   */
  public static void setSendMessageViewModelFactory(StickerPickerFragment fragment,
      ViewModelFactory<SendMessageViewModel> sendMessageViewModelFactory) {
    fragment.sendMessageViewModelFactory = sendMessageViewModelFactory;
  }

  /**
   * The parameter is named chatThreadViewModelFactory, but the value is written to the fragment's
   * chatThreadModelFactory field.
   */
  public static void setChatThreadViewModelFactory(StickerPickerFragment fragment,
      ViewModelFactory<ChatImageViewModel> chatThreadViewModelFactory) {
    fragment.chatThreadModelFactory = chatThreadViewModelFactory;
  }
}
