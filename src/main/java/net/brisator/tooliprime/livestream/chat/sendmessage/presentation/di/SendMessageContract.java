/*
 * Declares the Dagger Android injector type for SendMessageFragment and the nested factory that
 * builds it from a fragment instance.
 */
package net.brisator.tooliprime.livestream.chat.sendmessage.presentation.di;

import dagger.android.AndroidInjector;
import net.brisator.tooliprime.livestream.chat.sendmessage.presentation.fragment.SendMessageFragment;

public abstract class SendMessageContract {

    public interface SendMessageInjector extends AndroidInjector<SendMessageFragment> {
        interface SendMessageBuilder extends AndroidInjector.Factory<SendMessageFragment> {

        }
    }
}
