package net.brisator.toolidependency.account.presentation.factories;

import c.b.c_2;
import c.b.f_2;

import net.brisator.toolidependency.account.data.source.remote.AccountApiService;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

/**
 * Builds the AccountApiService through AccountModule.provideAccountApiService, from the
 * UserPreferences that signinSourceProvider returns.
 */
public final class AccountApiServiceFactory implements c_2<AccountApiService> {
  private final AccountModule module;

  private final javax.a.a_2<UserPreferences> signinSourceProvider;

  public AccountApiServiceFactory(AccountModule module,
      javax.a.a_2<UserPreferences> signinSourceProvider) {
    this.module = module;
    this.signinSourceProvider = signinSourceProvider;
  }

  @Override
  public AccountApiService get() {
    return provideAccountApiService(module, signinSourceProvider.get());
  }

  public static AccountApiServiceFactory create(AccountModule module,
      javax.a.a_2<UserPreferences> signinSourceProvider) {
    return new AccountApiServiceFactory(module, signinSourceProvider);
  }

  public static AccountApiService provideAccountApiService(AccountModule instance,
      UserPreferences preferences) {
    return f_2.b(instance.provideAccountApiService(preferences));
  }
}
