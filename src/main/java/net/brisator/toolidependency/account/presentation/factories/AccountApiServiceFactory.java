/*
 * Builds an AccountApiService on request by taking a UserPreferences from its provider and passing
 * it to AccountModule.provideAccountApiService. The instance get and the static
 * provideAccountApiService follow the same path, so code that already holds a module and
 * preferences gets the same null check without building a factory.
 */
package net.brisator.toolidependency.account.presentation.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.brisator.toolidependency.account.data.source.remote.AccountApiService;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class AccountApiServiceFactory implements Factory<AccountApiService> {
  private final AccountModule module;

  private final javax.inject.Provider<UserPreferences> signinSourceProvider;

  public AccountApiServiceFactory(AccountModule module,
      javax.inject.Provider<UserPreferences> signinSourceProvider) {
    this.module = module;
    this.signinSourceProvider = signinSourceProvider;
  }

  @Override
  public AccountApiService get() {
    // Nothing is cached here, so each call asks the provider again and has the module build a new
    // service.
    return provideAccountApiService(module, signinSourceProvider.get());
  }

  public static AccountApiServiceFactory create(AccountModule module,
      javax.inject.Provider<UserPreferences> signinSourceProvider) {
    return new AccountApiServiceFactory(module, signinSourceProvider);
  }

  public static AccountApiService provideAccountApiService(AccountModule instance,
      UserPreferences preferences) {
    // If the module method returns null, checkNotNullFromProvides throws instead of passing null
    // to the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideAccountApiService(preferences));
  }
}
