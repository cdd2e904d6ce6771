/*
 * Builds an AccountService for Dagger from an AccountRepository provider and a UserPreferences
 * provider. get() delegates to provide(), which takes one value from each provider and passes
 * them, repository first, to the static newInstance(). create() builds the factory itself. The
 * result is not stored, so each get() makes a fresh AccountService.
 */
package net.brisator.toolidependency.account.inject.presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.account.domain.repository.AccountRepository;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

@SuppressWarnings("unchecked")
public final class AccountPresenterFactory implements Factory<AccountService> {
  private final Provider<AccountRepository> accountStoreProvider;

  private final Provider<UserPreferences> signInSourceProvider;

  @Override
  public AccountService get() {
    return provide();
  }

  public AccountPresenterFactory(
      Provider<AccountRepository> accountStoreProvider,
      Provider<UserPreferences> signInSourceProvider) {
    this.accountStoreProvider = accountStoreProvider;
    this.signInSourceProvider = signInSourceProvider;
  }

  public AccountService provide() {
    // The repository provider is queried before the preferences provider, matching the order of
    // the constructor's parameters.
    return newInstance(accountStoreProvider.get(), signInSourceProvider.get());
  }

  public static AccountPresenterFactory create(
      Provider<AccountRepository> accountStoreProvider,
      Provider<UserPreferences> signInSourceProvider) {
    return new AccountPresenterFactory(accountStoreProvider, signInSourceProvider);
  }

  /**
   * Lets callers build the service from ready instances, bypassing both providers.
   */
  public static AccountService newInstance(AccountRepository accountStore,
      UserPreferences signInSource) {
    return new AccountService(accountStore, signInSource);
  }
}
