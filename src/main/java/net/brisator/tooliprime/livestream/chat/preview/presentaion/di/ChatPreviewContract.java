/*
 * Declares the Dagger Android injector type for ChatPreviewFragment and the nested factory that
 * builds that injector from a fragment instance.
 */
package net.brisator.tooliprime.livestream.chat.preview.presentaion.di;

import dagger.android.AndroidInjector;
import net.brisator.tooliprime.livestream.chat.preview.presentaion.view.chatpreview.ChatPreviewFragment;

public abstract class ChatPreviewContract {
  public interface ChatPreviewInjector extends AndroidInjector<ChatPreviewFragment> {
    interface ChatPreviewBuilder extends AndroidInjector.Factory<ChatPreviewFragment> {
    }
  }
}
