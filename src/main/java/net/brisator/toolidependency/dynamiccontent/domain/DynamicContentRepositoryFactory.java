package net.brisator.toolidependency.dynamiccontent.domain;

import c.b.c_2;

import net.brisator.toolidependency.dynamiccontent.data.remote.DynamicContentRepository;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

/**
 * Despite its name, this factory produces GetDynamicContentUseCase. It consumes the
 * DynamicContentRepository type that DynamicContentRemoteSourceFactory produces.
 */
public final class DynamicContentRepositoryFactory implements c_2<GetDynamicContentUseCase> {
  private final javax.a.a_2<DynamicContentRepository> contentRepositoryProvider;

  /**
   * Supplies UserPreferences, not a repository, whatever the field name says.
   */
  private final javax.a.a_2<UserPreferences> signinRepositoryProvider;

  public DynamicContentRepositoryFactory(
      javax.a.a_2<DynamicContentRepository> contentRepositoryProvider,
      javax.a.a_2<UserPreferences> signinRepositoryProvider) {
    this.contentRepositoryProvider = contentRepositoryProvider;
    this.signinRepositoryProvider = signinRepositoryProvider;
  }

  @Override
  public GetDynamicContentUseCase get() {
    // Both providers are queried on every call, content first and then preferences, because Java
    // evaluates arguments left to right. Nothing is cached here.
    return create(contentRepositoryProvider.get(), signinRepositoryProvider.get());
  }

  public static DynamicContentRepositoryFactory create(
      javax.a.a_2<DynamicContentRepository> contentRepositoryProvider,
      javax.a.a_2<UserPreferences> signinRepositoryProvider) {
    return new DynamicContentRepositoryFactory(contentRepositoryProvider, signinRepositoryProvider);
  }

  public static GetDynamicContentUseCase create(
      DynamicContentRepository contentRepository,
      UserPreferences signinRepository) {
    return new GetDynamicContentUseCase(contentRepository, signinRepository);
  }
}
