package net.brisator.toolidependency.search.repository;

import c.b.c_2;

import javax.a.a_2;

import net.brisator.toolidependency.search.data.di.SearchRepository;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

/**
 * T appears only in the use case built here; neither provider depends on it, so the caller alone
 * fixes T.
 */
public final class SearchRepositoryFactory<T> implements c_2 {
  private final a_2<SearchRepository> searchDataSourceProvider;

  private final a_2<UserPreferences> signInDataSourceProvider;

  public SearchRepositoryFactory(
      a_2<SearchRepository> searchDataSourceProvider,
      a_2<UserPreferences> signInDataSourceProvider) {
    this.searchDataSourceProvider = searchDataSourceProvider;
    this.signInDataSourceProvider = signInDataSourceProvider;
  }

  /**
   * The search data source is resolved before the preferences, and a new use case is always
   * constructed per call.
   */
  @Override
  public SearchUseCase<T> get() {
    return provideSearchUseCase(searchDataSourceProvider.get(), signInDataSourceProvider.get());
  }

  public static <T> SearchRepositoryFactory<T> create(
      a_2<SearchRepository> searchDataSourceProvider,
      a_2<UserPreferences> signInDataSourceProvider) {
    return new SearchRepositoryFactory<T>(searchDataSourceProvider, signInDataSourceProvider);
  }

  /**
   * Static and generic so callers choose T; nothing here checks T, which is erased at run time.
   */
  public static <T> SearchUseCase<T> provideSearchUseCase(
      SearchRepository searchDataSource, UserPreferences signInDataSource) {
    return new SearchUseCase<T>(searchDataSource, signInDataSource);
  }
}
