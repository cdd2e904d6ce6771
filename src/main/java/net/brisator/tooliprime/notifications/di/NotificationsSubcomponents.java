package net.brisator.tooliprime.notifications.di;

import c.a.b_2;
import net.brisator.tooliprime.notifications.presentation.view.fragment.NotificationsFragment;

public abstract class NotificationsSubcomponents {
    /**
     * Bound to NotificationsFragment. The nested builder must name the same fragment type.
     */
    public interface NotificationsFragmentSubcomponent extends b_2<NotificationsFragment> {
        interface NotificationsFragmentSubcomponentBuilder extends b_2.a_2<NotificationsFragment> {
        }
    }
}
