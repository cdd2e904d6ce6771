/*
 * Puts a given AccountViewModel into the accountViewModel field of a UserAccountService, which
 * this package can write directly.
 */
package net.brisator.toolidependency.account.presentation.service;

import net.brisator.toolidependency.account.presentation.presenters.AccountViewModel;

public final class UserAccountServiceInjector {
  public static void injectPresenter(UserAccountService instance,
      AccountViewModel presenter) {
    instance.accountViewModel = presenter;
  }
}
