package net.brisator.toolidependency.account.presentation.presenters;

import c.b.c_2;

import net.brisator.toolidependency.account.inject.presenter.AccountService;

/**
 * Produces an AccountViewModel from the AccountService that accountProvider returns.
 */
public final class AccountPresenterFactory implements c_2<AccountViewModel> {
  private final javax.a.a_2<AccountService> accountProvider;

  public AccountPresenterFactory(javax.a.a_2<AccountService> accountProvider) {
    this.accountProvider = accountProvider;
  }

  @Override
  public AccountViewModel get() {
    return providePresenter(accountProvider.get());
  }

  public static AccountPresenterFactory create(javax.a.a_2<AccountService> accountProvider) {
    return new AccountPresenterFactory(accountProvider);
  }

  /**
   * Every call constructs a new AccountViewModel; no instance is kept here.
   */
  public static AccountViewModel providePresenter(AccountService account) {
    return new AccountViewModel(account);
  }
}
