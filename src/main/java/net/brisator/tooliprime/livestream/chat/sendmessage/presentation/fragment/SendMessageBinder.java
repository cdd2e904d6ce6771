/*
 * Static setters that fill SendMessageFragment's view-model factory fields from this package. Each
 * setter assigns a single field and checks nothing, so a null argument becomes a null field. The
 * three calls are independent and may run in any order.
 */
package net.brisator.tooliprime.livestream.chat.sendmessage.presentation.fragment;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.chat.factories.ChatViewModel;
import net.brisator.toolidependency.usermanagement.userinfo.presentation.UserInfoViewModel;
import net.brisator.tooliprime.livestream.chat.sendmessage.presentation.viewmodel.SendMessageViewModel;

public final class SendMessageBinder {
  public static void setUserInfoViewModelFactory(SendMessageFragment fragment,
      ViewModelFactory<UserInfoViewModel> userInfoViewModelFactory) {
    fragment.userInfoViewModelFactory = userInfoViewModelFactory;
  }

  /**
   * Stores the factory that the fragment uses for SendMessageViewModel.
   */
  public static void setSendMessageViewModelFactory(SendMessageFragment fragment,
      ViewModelFactory<SendMessageViewModel> sendMessageViewModelFactory) {
    fragment.sendMessageViewModelFactory = sendMessageViewModelFactory;
  }

  public static void setChatViewModelFactory(SendMessageFragment fragment,
      ViewModelFactory<ChatViewModel> chatViewModelFactory) {
    fragment.chatViewModelFactory = chatViewModelFactory;
  }
}
