package net.brisator.toolidependency.search.presentation;

import c.b.c_2;

import javax.a.a_2;

import net.brisator.toolidependency.search.repository.SearchUseCase;

/**
 * Builds a SearchMoviesViewModel bound to the same T as the SearchUseCase it receives.
 */
public final class SearchFilterFactory<T> implements c_2 {
  private final a_2<SearchUseCase<T>> repositoryProvider;

  public SearchFilterFactory(a_2<SearchUseCase<T>> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Each call resolves the use case and always constructs a new view model.
   */
  @Override
  public SearchMoviesViewModel<T> get() {
    return provideSearchMoviesViewModel(repositoryProvider.get());
  }

  public static <T> SearchFilterFactory<T> create(
      a_2<SearchUseCase<T>> repositoryProvider) {
    return new SearchFilterFactory<T>(repositoryProvider);
  }

  public static <T> SearchMoviesViewModel<T> provideSearchMoviesViewModel(
      SearchUseCase<T> repository) {
    return new SearchMoviesViewModel<T>(repository);
  }
}
