package net.brisator.toolidependency.dynamiccontent.presentation;

import c.b.c_2;

import net.brisator.toolidependency.dynamiccontent.domain.GetDynamicContentUseCase;

/**
 * Last link of the dynamic-content chain: it turns a GetDynamicContentUseCase into a
 * DynamicContentViewModel. The members named repository hold that use case.
 */
public final class DynamicContentUseCaseFactory implements c_2<DynamicContentViewModel> {
  private final javax.a.a_2<GetDynamicContentUseCase> repositoryProvider;

  public DynamicContentUseCaseFactory(javax.a.a_2<GetDynamicContentUseCase> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DynamicContentViewModel get() {
    // A new view model is built on each call.
    return create(repositoryProvider.get());
  }

  public static DynamicContentUseCaseFactory create(
      javax.a.a_2<GetDynamicContentUseCase> repositoryProvider) {
    return new DynamicContentUseCaseFactory(repositoryProvider);
  }

  public static DynamicContentViewModel create(GetDynamicContentUseCase repository) {
    return new DynamicContentViewModel(repository);
  }
}
