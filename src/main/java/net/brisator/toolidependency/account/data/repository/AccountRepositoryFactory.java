/*
 * Builds an AccountRepositoryImpl for Dagger from two providers, one giving an
 * AccountRemoteDataSource and one giving an AccountHolder. get() delegates to provide(), which
 * takes one value from each provider and passes them to the static newInstance(). create() is the
 * static way to build the factory itself. Nothing is cached, so each get() yields a new
 * repository.
 */
package net.brisator.toolidependency.account.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.account.data.dao.AccountHolder;
import net.brisator.toolidependency.account.data.service.AccountRemoteDataSource;

@SuppressWarnings("unchecked")
public final class AccountRepositoryFactory implements Factory<AccountRepositoryImpl> {
  /**
   * Supplies the AccountRemoteDataSource that goes first into the AccountRepositoryImpl
   * constructor.
   */
  private final Provider<AccountRemoteDataSource> accountLocalSourceProvider;

  private final Provider<AccountHolder> accountRemoteSourceProvider;

  @Override
  public AccountRepositoryImpl get() {
    return provide();
  }

  public AccountRepositoryFactory(Provider<AccountRemoteDataSource> accountLocalSourceProvider,
      Provider<AccountHolder> accountRemoteSourceProvider) {
    this.accountLocalSourceProvider = accountLocalSourceProvider;
    this.accountRemoteSourceProvider = accountRemoteSourceProvider;
  }

  public AccountRepositoryImpl provide() {
    // The providers are queried left to right, data source first. Each call queries both again
    // rather than reusing earlier values.
    return newInstance(accountLocalSourceProvider.get(), accountRemoteSourceProvider.get());
  }

  public static AccountRepositoryFactory create(
      Provider<AccountRemoteDataSource> accountLocalSourceProvider,
      Provider<AccountHolder> accountRemoteSourceProvider) {
    return new AccountRepositoryFactory(accountLocalSourceProvider, accountRemoteSourceProvider);
  }

  /**
   * Builds the repository from ready instances without going through the providers. The argument
   * order must match the AccountRepositoryImpl constructor: data source first, holder second.
   */
  public static AccountRepositoryImpl newInstance(AccountRemoteDataSource accountLocalSource,
      AccountHolder accountRemoteSource) {
    return new AccountRepositoryImpl(accountLocalSource, accountRemoteSource);
  }
}
