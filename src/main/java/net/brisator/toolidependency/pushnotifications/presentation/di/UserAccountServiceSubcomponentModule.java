/*
 * Declares the AndroidInjector type for UserAccountService. An injector is created from a service
 * instance through the nested Builder, then applied to that same instance through inject.
 */
package net.brisator.toolidependency.pushnotifications.presentation.di;

import net.brisator.toolidependency.account.presentation.service.UserAccountService;

public abstract class UserAccountServiceSubcomponentModule {
  /** Injector for UserAccountService. */
  public static interface UserAccountServiceBuilder extends dagger.android.AndroidInjector<UserAccountService> {
    /** Builder of the UserAccountService injector. */
    interface Builder extends
        dagger.android.AndroidInjector.Factory<UserAccountService> {}
  }
}
