/*
 * Builds an AppUpdateUseCase from a FirebaseDatabaseRepository, resolving the repository from its
 * provider on each get() call and constructing a new use case every time. This closes the database
 * chain of types that starts at LanguageRemoteSourceFactory.
 */
package net.brisator.toolidependency.theme.module;

import dagger.internal.Factory;

import net.brisator.toolidependency.update.domain.repository.FirebaseDatabaseRepository;

public final class ThemeRepositoryFactory implements Factory<AppUpdateUseCase> {
  private final javax.inject.Provider<FirebaseDatabaseRepository> sourceProvider;

  public ThemeRepositoryFactory(javax.inject.Provider<FirebaseDatabaseRepository> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public AppUpdateUseCase get() {
    return createRepository(sourceProvider.get());
  }

  public static ThemeRepositoryFactory create(javax.inject.Provider<FirebaseDatabaseRepository> sourceProvider) {
    return new ThemeRepositoryFactory(sourceProvider);
  }

  /**
   * get() delegates to this static path, which needs no factory instance.
   */
  public static AppUpdateUseCase createRepository(FirebaseDatabaseRepository dataSource) {
    return new AppUpdateUseCase(dataSource);
  }
}
