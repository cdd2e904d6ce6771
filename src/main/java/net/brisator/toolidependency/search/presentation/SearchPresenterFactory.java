/*
 * Builds a SearchChannelsViewModel for element type T around a SearchUseCase of the same T. The
 * use case is taken from the held provider on each get(), or passed directly to the static
 * provideSearchChannelsViewModel.
 */
package net.brisator.toolidependency.search.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.search.repository.SearchUseCase;

public final class SearchPresenterFactory<T> implements Factory {
  private final Provider<SearchUseCase<T>> repositoryProvider;

  public SearchPresenterFactory(Provider<SearchUseCase<T>> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SearchChannelsViewModel<T> get() {
    // Each call creates a new view model. The use case may still be shared if the provider returns
    // one instance.
    return provideSearchChannelsViewModel(repositoryProvider.get());
  }

  public static <T> SearchPresenterFactory<T> create(
      Provider<SearchUseCase<T>> repositoryProvider) {
    return new SearchPresenterFactory<T>(repositoryProvider);
  }

  public static <T> SearchChannelsViewModel<T> provideSearchChannelsViewModel(
      SearchUseCase<T> repository) {
    return new SearchChannelsViewModel<T>(repository);
  }
}
