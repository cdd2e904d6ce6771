package net.brisator.toolidependency.pushnotifications.presentation.di;

import net.brisator.toolidependency.pushnotifications.data.remote.service.ReceiveNotificationsService;

/**
 * Only scopes the ReceiveNotificationsService injector and its builder; being abstract, it is not
 * instantiated directly.
 */
public abstract class ReceiveNotificationsSubcomponentModule {
  /** Injector for ReceiveNotificationsService. */
  public static interface ReceiveNotificationsServiceBuilder extends
      c.a.b_2<ReceiveNotificationsService> {
    /** Builder of the ReceiveNotificationsService injector. */
    interface Builder extends
        c.a.b_2.a_2<ReceiveNotificationsService> {}
  }
}
