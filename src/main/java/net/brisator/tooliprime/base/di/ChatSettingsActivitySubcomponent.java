/*
 * Declares an injector type for ChatSettingsActivity as Builder, with a nested Factory whose
 * create returns such an injector.
 */
package net.brisator.tooliprime.base.di;

import dagger.android.AndroidInjector;
import net.brisator.tooliprime.livestream.chat.chatsettings.presentation.view.activity.ChatSettingsActivity;

public abstract class ChatSettingsActivitySubcomponent {

    public interface Builder extends AndroidInjector<ChatSettingsActivity> {

        interface Factory extends AndroidInjector.Factory<ChatSettingsActivity> {
        }
    }
}
