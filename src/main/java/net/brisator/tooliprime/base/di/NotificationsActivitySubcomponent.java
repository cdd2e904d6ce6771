/*
 * Declares an injector type for NotificationsActivity as Builder, with a nested Factory that
 * creates such injectors.
 */
package net.brisator.tooliprime.base.di;

import dagger.android.AndroidInjector;
import net.brisator.tooliprime.notifications.presentation.view.NotificationsActivity;

public abstract class NotificationsActivitySubcomponent {

    public interface Builder extends AndroidInjector<NotificationsActivity> {

        interface Factory extends AndroidInjector.Factory<NotificationsActivity> {
        }
    }
}
