/*
 * Supplies the AccountRepository interface by taking an AccountRepositoryImpl from its provider
 * and passing it to AccountModule.bindAccountRepository. Callers that ask for the interface
 * therefore get whatever that module method returns for the concrete repository.
 */
package net.brisator.toolidependency.account.presentation.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.brisator.toolidependency.account.domain.repository.AccountRepository;
import net.brisator.toolidependency.account.data.repository.AccountRepositoryImpl;

public final class AccountLocalSourceFactory implements Factory<AccountRepository> {
  private final AccountModule module;

  private final javax.inject.Provider<AccountRepositoryImpl> localSourceProvider;

  public AccountLocalSourceFactory(AccountModule module,
      javax.inject.Provider<AccountRepositoryImpl> localSourceProvider) {
    this.module = module;
    this.localSourceProvider = localSourceProvider;
  }

  @Override
  public AccountRepository get() {
    // Every call gets a fresh value from the provider and calls the module again.
    return provideAccountLocalSource(module, localSourceProvider.get());
  }

  public static AccountLocalSourceFactory create(AccountModule module,
      javax.inject.Provider<AccountRepositoryImpl> localSourceProvider) {
    return new AccountLocalSourceFactory(module, localSourceProvider);
  }

  public static AccountRepository provideAccountLocalSource(AccountModule instance,
      AccountRepositoryImpl localSource) {
    // bindAccountRepository is the module method called here. Its null result throws rather than
    // reaching the caller.
    return Preconditions.checkNotNullFromProvides(instance.bindAccountRepository(localSource));
  }
}
