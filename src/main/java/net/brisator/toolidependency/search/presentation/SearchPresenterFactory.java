package net.brisator.toolidependency.search.presentation;

import c.b.c_2;

import javax.a.a_2;

import net.brisator.toolidependency.search.repository.SearchUseCase;

/**
 * Builds a SearchChannelsViewModel bound to the same T as the SearchUseCase it receives.
 */
public final class SearchPresenterFactory<T> implements c_2 {
  private final a_2<SearchUseCase<T>> repositoryProvider;

  public SearchPresenterFactory(a_2<SearchUseCase<T>> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Each call resolves the use case and always constructs a new view model.
   */
  @Override
  public SearchChannelsViewModel<T> get() {
    return provideSearchChannelsViewModel(repositoryProvider.get());
  }

  public static <T> SearchPresenterFactory<T> create(
      a_2<SearchUseCase<T>> repositoryProvider) {
    return new SearchPresenterFactory<T>(repositoryProvider);
  }

  public static <T> SearchChannelsViewModel<T> provideSearchChannelsViewModel(
      SearchUseCase<T> repository) {
    return new SearchChannelsViewModel<T>(repository);
  }
}
