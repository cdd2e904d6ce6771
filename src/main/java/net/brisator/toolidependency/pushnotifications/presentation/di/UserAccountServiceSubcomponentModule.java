package net.brisator.toolidependency.pushnotifications.presentation.di;

import net.brisator.toolidependency.account.presentation.service.UserAccountService;

/**
 * Only scopes the UserAccountService injector and its builder; being abstract, it is not
 * instantiated directly.
 */
public abstract class UserAccountServiceSubcomponentModule {
  /** Injector for UserAccountService. */
  public static interface UserAccountServiceBuilder extends c.a.b_2<UserAccountService> {
    /** Builder of the UserAccountService injector. */
    interface Builder extends
        c.a.b_2.a_2<UserAccountService> {}
  }
}
