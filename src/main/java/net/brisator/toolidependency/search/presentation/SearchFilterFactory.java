/*
 * Builds a SearchMoviesViewModel for element type T around a SearchUseCase of the same T. The use
 * case is taken from the held provider on each get(), or passed to the static
 * provideSearchMoviesViewModel.
 */
package net.brisator.toolidependency.search.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.search.repository.SearchUseCase;

public final class SearchFilterFactory<T> implements Factory {
  private final Provider<SearchUseCase<T>> repositoryProvider;

  public SearchFilterFactory(Provider<SearchUseCase<T>> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SearchMoviesViewModel<T> get() {
    return provideSearchMoviesViewModel(repositoryProvider.get());
  }

  /**
   * The caller fixes T here, and it must match the type of the provider's SearchUseCase.
   */
  public static <T> SearchFilterFactory<T> create(
      Provider<SearchUseCase<T>> repositoryProvider) {
    return new SearchFilterFactory<T>(repositoryProvider);
  }

  public static <T> SearchMoviesViewModel<T> provideSearchMoviesViewModel(
      SearchUseCase<T> repository) {
    return new SearchMoviesViewModel<T>(repository);
  }
}
