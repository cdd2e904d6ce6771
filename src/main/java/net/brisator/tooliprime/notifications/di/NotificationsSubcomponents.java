/*
 * Declares the dagger.android subcomponent that injects a NotificationsFragment, and its nested
 * AndroidInjector.Factory that creates one for a given fragment instance.
 */
package net.brisator.tooliprime.notifications.di;

import dagger.android.AndroidInjector;
import net.brisator.tooliprime.notifications.presentation.view.fragment.NotificationsFragment;

public abstract class NotificationsSubcomponents {
    public interface NotificationsFragmentSubcomponent extends AndroidInjector<NotificationsFragment> {
        interface NotificationsFragmentSubcomponentBuilder extends AndroidInjector.Factory<NotificationsFragment> {
        }
    }
}
