package net.brisator.toolidependency.search.presentation;

import c.b.c_2;

import javax.a.a_2;

import net.brisator.toolidependency.search.repository.SearchUseCase;

/**
 * Builds a SearchSeriesViewModel bound to the same T as the SearchUseCase it receives.
 */
public final class SearchSuggestionsFactory<T> implements c_2 {
  private final a_2<SearchUseCase<T>> repositoryProvider;

  public SearchSuggestionsFactory(a_2<SearchUseCase<T>> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Each call resolves the use case and always constructs a new view model.
   */
  @Override
  public SearchSeriesViewModel<T> get() {
    return provideSearchSeriesViewModel(repositoryProvider.get());
  }

  public static <T> SearchSuggestionsFactory<T> create(
      a_2<SearchUseCase<T>> repositoryProvider) {
    return new SearchSuggestionsFactory<T>(repositoryProvider);
  }

  public static <T> SearchSeriesViewModel<T> provideSearchSeriesViewModel(
      SearchUseCase<T> repository) {
    return new SearchSeriesViewModel<T>(repository);
  }
}
