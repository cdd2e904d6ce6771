/*
 * Fills the two injected fields of a ReceiveNotificationsService by direct assignment, one static
 * method per field. The two calls are independent and may run in either order.
 */
package net.brisator.toolidependency.pushnotifications.data.remote.service;

import net.brisator.toolidependency.analytics.handler.AnalyticsUserEventHandler;
import net.brisator.toolidependency.pushnotifications.presentation.viewmodel.PnTokenViewModel;

public final class ReceiveNotificationsServiceInjector {
  public static void injectListener(ReceiveNotificationsService receiveNotificationsService,
      PnTokenViewModel pnTokenViewModel) {
    receiveNotificationsService.pnTokenViewModel = pnTokenViewModel;
  }

  public static void injectDispatcher(ReceiveNotificationsService receiveNotificationsService,
      AnalyticsUserEventHandler userEventHandler) {
    // The analytics handler is stored in the field named pinpointManagerViewModel.
    receiveNotificationsService.pinpointManagerViewModel = userEventHandler;
  }
}
