/*
 * Builds a SearchUseCase for element type T from a SearchRepository and a UserPreferences. get()
 * takes one value from each of the two held providers, in that order, and passes them to the
 * static provideSearchUseCase. Callers holding both values can call that method directly.
 */
package net.brisator.toolidependency.search.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.search.data.di.SearchRepository;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class SearchRepositoryFactory<T> implements Factory {
  private final Provider<SearchRepository> searchDataSourceProvider;

  private final Provider<UserPreferences> signInDataSourceProvider;

  public SearchRepositoryFactory(
      Provider<SearchRepository> searchDataSourceProvider,
      Provider<UserPreferences> signInDataSourceProvider) {
    this.searchDataSourceProvider = searchDataSourceProvider;
    this.signInDataSourceProvider = signInDataSourceProvider;
  }

  @Override
  public SearchUseCase<T> get() {
    return provideSearchUseCase(searchDataSourceProvider.get(), signInDataSourceProvider.get());
  }

  public static <T> SearchRepositoryFactory<T> create(
      Provider<SearchRepository> searchDataSourceProvider,
      Provider<UserPreferences> signInDataSourceProvider) {
    // T is not tied to either provider's type here, so the caller alone decides it.
    return new SearchRepositoryFactory<T>(searchDataSourceProvider, signInDataSourceProvider);
  }

  public static <T> SearchUseCase<T> provideSearchUseCase(
      SearchRepository searchDataSource, UserPreferences signInDataSource) {
    return new SearchUseCase<T>(searchDataSource, signInDataSource);
  }
}
