/*
 * Builds an AccountRemoteDataSource for Dagger around a single AccountApiService provider. get()
 * delegates to provide(), which takes one service from the provider and passes it to the static
 * newInstance(). create() builds the factory, and nothing is cached, so every get() constructs a
 * new data source.
 */
package net.brisator.toolidependency.account.data.service;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.account.data.source.remote.AccountApiService;

@SuppressWarnings("unchecked")
public final class AccountServiceFactory implements Factory<AccountRemoteDataSource> {
  private final Provider<AccountApiService> accountApiServiceProvider;

  @Override
  public AccountRemoteDataSource get() {
    return provide();
  }

  public AccountServiceFactory(Provider<AccountApiService> accountApiServiceProvider) {
    this.accountApiServiceProvider = accountApiServiceProvider;
  }

  public AccountRemoteDataSource provide() {
    // The provider is queried on every call, so each new data source wraps whatever service the
    // provider returns at that moment.
    return newInstance(accountApiServiceProvider.get());
  }

  public static AccountServiceFactory create(
      Provider<AccountApiService> accountApiServiceProvider) {
    return new AccountServiceFactory(accountApiServiceProvider);
  }

  public static AccountRemoteDataSource newInstance(AccountApiService accountApiService) {
    return new AccountRemoteDataSource(accountApiService);
  }
}
