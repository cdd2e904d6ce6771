/*
 * Builds an AccountViewModel from an AccountService taken from its provider. No module is
 * involved: the view model is created directly with that service.
 */
package net.brisator.toolidependency.account.presentation.presenters;

import dagger.internal.Factory;

import net.brisator.toolidependency.account.inject.presenter.AccountService;

public final class AccountPresenterFactory implements Factory<AccountViewModel> {
  private final javax.inject.Provider<AccountService> accountProvider;

  public AccountPresenterFactory(javax.inject.Provider<AccountService> accountProvider) {
    this.accountProvider = accountProvider;
  }

  @Override
  public AccountViewModel get() {
    // The provider is asked on every call, so each get returns a new view model.
    return providePresenter(accountProvider.get());
  }

  public static AccountPresenterFactory create(javax.inject.Provider<AccountService> accountProvider) {
    return new AccountPresenterFactory(accountProvider);
  }

  public static AccountViewModel providePresenter(AccountService account) {
    // Unlike the module-backed factories, there is no null check on this result.
    return new AccountViewModel(account);
  }
}
