/*
 * Builds a SearchSeriesViewModel for element type T around a SearchUseCase of the same T. The use
 * case is taken from the held provider on each get(), or passed directly to the static
 * provideSearchSeriesViewModel.
 */
package net.brisator.toolidependency.search.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.search.repository.SearchUseCase;

public final class SearchSuggestionsFactory<T> implements Factory {
  private final Provider<SearchUseCase<T>> repositoryProvider;

  public SearchSuggestionsFactory(Provider<SearchUseCase<T>> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SearchSeriesViewModel<T> get() {
    return provideSearchSeriesViewModel(repositoryProvider.get());
  }

  public static <T> SearchSuggestionsFactory<T> create(
      Provider<SearchUseCase<T>> repositoryProvider) {
    return new SearchSuggestionsFactory<T>(repositoryProvider);
  }

  public static <T> SearchSeriesViewModel<T> provideSearchSeriesViewModel(
      SearchUseCase<T> repository) {
    // Nothing is cached: every call returns a new view model built around exactly the use case
    // given.
    return new SearchSeriesViewModel<T>(repository);
  }
}
