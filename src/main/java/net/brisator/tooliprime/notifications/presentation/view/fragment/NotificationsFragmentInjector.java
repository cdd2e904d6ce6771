/*
 * Sets two NotificationsFragment fields from outside the fragment, one static method per field,
 * with no checks, so a null argument is stored as is.
 */
package net.brisator.tooliprime.notifications.presentation.view.fragment;

import net.brisator.toolidependency.analytics.handler.AnalyticsUserEventHandler;
import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.notifications.viewmodel.NotificationsViewModel;

public final class NotificationsFragmentInjector {

    public static void injectPresenter(NotificationsFragment fragment, ViewModelFactory<NotificationsViewModel> viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }

    /**
     * The handler lands in pinpointManagerViewModel, and a second call replaces the earlier one.
     */
    public static void injectNavigator(NotificationsFragment fragment, AnalyticsUserEventHandler pinpointManagerViewModel) {
        fragment.pinpointManagerViewModel=pinpointManagerViewModel;
    }
}
