/*
 * Static setters that write view-model factories straight into GifFragment fields from this
 * package. Each call assigns exactly one field with no null check, so passing null simply leaves
 * that field null.
 */
package net.brisator.tooliprime.livestream.chat.gif.ui;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.chat.gif.presentation.GifViewModel;
import net.brisator.tooliprime.livestream.chat.providers.input.factories.ChatImageViewModel;

public final class ChatPresenterBinder {
  public static void setGifViewModelFactory(GifFragment fragment,
      ViewModelFactory<GifViewModel> gifViewModelFactory) {
    fragment.factoryGifViewModel = gifViewModelFactory;
  }

  /**
   * The ChatImageViewModel factory is stored in the fragment's chatThreadModelFactory field.
   */
  public static void setChatImageViewModelFactory(GifFragment fragment,
      ViewModelFactory<ChatImageViewModel> chatImageViewModelFactory) {
    fragment.chatThreadModelFactory = chatImageViewModelFactory;
  }
}
