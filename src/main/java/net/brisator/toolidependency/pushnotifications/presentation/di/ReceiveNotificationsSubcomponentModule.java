/*
 * Declares the injector type for ReceiveNotificationsService, an AndroidInjector. Its nested
 * Builder, an AndroidInjector.Factory, creates an injector for a given service instance, and that
 * injector is then applied to the same instance.
 */
package net.brisator.toolidependency.pushnotifications.presentation.di;

import net.brisator.toolidependency.pushnotifications.data.remote.service.ReceiveNotificationsService;

public abstract class ReceiveNotificationsSubcomponentModule {
  /** Injector for ReceiveNotificationsService. */
  public static interface ReceiveNotificationsServiceBuilder extends
      dagger.android.AndroidInjector<ReceiveNotificationsService> {
    /** Builder of the ReceiveNotificationsService injector. */
    interface Builder extends
        dagger.android.AndroidInjector.Factory<ReceiveNotificationsService> {}
  }
}
