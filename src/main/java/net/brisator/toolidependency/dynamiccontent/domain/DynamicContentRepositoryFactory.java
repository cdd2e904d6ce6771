/*
 * Builds a GetDynamicContentUseCase from two dependencies, a DynamicContentRepository and
 * UserPreferences, for Dagger. get() resolves both providers on every call, content repository
 * first, and passes them to a new use case in that order. The resulting type is the one
 * DynamicContentUseCaseFactory takes in.
 */
package net.brisator.toolidependency.dynamiccontent.domain;

import dagger.internal.Factory;

import net.brisator.toolidependency.dynamiccontent.data.remote.DynamicContentRepository;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class DynamicContentRepositoryFactory implements Factory<GetDynamicContentUseCase> {
  private final javax.inject.Provider<DynamicContentRepository> contentRepositoryProvider;

  /**
   * Provider for the UserPreferences passed as the use case's second constructor argument.
   */
  private final javax.inject.Provider<UserPreferences> signinRepositoryProvider;

  public DynamicContentRepositoryFactory(
      javax.inject.Provider<DynamicContentRepository> contentRepositoryProvider,
      javax.inject.Provider<UserPreferences> signinRepositoryProvider) {
    this.contentRepositoryProvider = contentRepositoryProvider;
    this.signinRepositoryProvider = signinRepositoryProvider;
  }

  @Override
  public GetDynamicContentUseCase get() {
    return create(contentRepositoryProvider.get(), signinRepositoryProvider.get());
  }

  public static DynamicContentRepositoryFactory create(
      javax.inject.Provider<DynamicContentRepository> contentRepositoryProvider,
      javax.inject.Provider<UserPreferences> signinRepositoryProvider) {
    return new DynamicContentRepositoryFactory(contentRepositoryProvider, signinRepositoryProvider);
  }

  /**
   * Argument order matters here: the content repository goes first and the preferences second,
   * matching the use case constructor call below.
   */
  public static GetDynamicContentUseCase create(
      DynamicContentRepository contentRepository,
      UserPreferences signinRepository) {
    return new GetDynamicContentUseCase(contentRepository, signinRepository);
  }
}
