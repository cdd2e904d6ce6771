/*
 * Declares the Dagger Android injector type for GifFragment and the nested factory that creates
 * such an injector from a given fragment instance.
 */
package net.brisator.tooliprime.livestream.chat.gif.presentation.di;

import dagger.android.AndroidInjector;
import net.brisator.tooliprime.livestream.chat.gif.ui.GifFragment;

public abstract class ChatComponentContract {
  public interface ChatComponentInjector extends AndroidInjector<GifFragment> {
    interface ChatComponentBuilder extends AndroidInjector.Factory<GifFragment> {
    }
  }
}
