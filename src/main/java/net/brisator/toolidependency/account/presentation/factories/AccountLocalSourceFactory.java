package net.brisator.toolidependency.account.presentation.factories;

import c.b.c_2;
import c.b.f_2;

import net.brisator.toolidependency.account.domain.repository.AccountRepository;
import net.brisator.toolidependency.account.data.repository.AccountRepositoryImpl;

/**
 * Yields the AccountRepository that AccountModule.bindAccountRepository returns for the
 * AccountRepositoryImpl from localSourceProvider.
 */
public final class AccountLocalSourceFactory implements c_2<AccountRepository> {
  private final AccountModule module;

  private final javax.a.a_2<AccountRepositoryImpl> localSourceProvider;

  public AccountLocalSourceFactory(AccountModule module,
      javax.a.a_2<AccountRepositoryImpl> localSourceProvider) {
    this.module = module;
    this.localSourceProvider = localSourceProvider;
  }

  @Override
  public AccountRepository get() {
    return provideAccountLocalSource(module, localSourceProvider.get());
  }

  public static AccountLocalSourceFactory create(AccountModule module,
      javax.a.a_2<AccountRepositoryImpl> localSourceProvider) {
    return new AccountLocalSourceFactory(module, localSourceProvider);
  }

  /**
   * Static so a caller already holding an AccountRepositoryImpl and the module can get the
   * repository without building a factory or provider.
   */
  public static AccountRepository provideAccountLocalSource(AccountModule instance,
      AccountRepositoryImpl localSource) {
    return f_2.b(instance.bindAccountRepository(localSource));
  }
}
