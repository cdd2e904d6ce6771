/*
 * Builds a DynamicContentViewModel from a GetDynamicContentUseCase for Dagger, taking the use case
 * from its provider on each get() call. This is the last step of the chain of types that starts at
 * DynamicContentRemoteSourceFactory.
 */
package net.brisator.toolidependency.dynamiccontent.presentation;

import dagger.internal.Factory;

import net.brisator.toolidependency.dynamiccontent.domain.GetDynamicContentUseCase;

public final class DynamicContentUseCaseFactory implements Factory<DynamicContentViewModel> {
  private final javax.inject.Provider<GetDynamicContentUseCase> repositoryProvider;

  public DynamicContentUseCaseFactory(javax.inject.Provider<GetDynamicContentUseCase> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DynamicContentViewModel get() {
    return create(repositoryProvider.get());
  }

  public static DynamicContentUseCaseFactory create(
      javax.inject.Provider<GetDynamicContentUseCase> repositoryProvider) {
    return new DynamicContentUseCaseFactory(repositoryProvider);
  }

  /**
   * get() delegates to this static path, and a caller holding a use case can build the view model
   * without a provider.
   */
  public static DynamicContentViewModel create(GetDynamicContentUseCase repository) {
    return new DynamicContentViewModel(repository);
  }
}
