/*
 * Declares the Dagger Android injector type for StickerPickerFragment and the nested factory that
 * builds it from a fragment instance.
 */
package net.brisator.tooliprime.livestream.chat.sticker.di;

import dagger.android.AndroidInjector;
import net.brisator.tooliprime.livestream.chat.sticker.picker.StickerPickerFragment;

public abstract class ChatViewContract {
  public interface ChatViewInjector extends AndroidInjector<StickerPickerFragment> {
    interface ChatViewBuilder extends AndroidInjector.Factory<StickerPickerFragment> {
    }
  }
}
