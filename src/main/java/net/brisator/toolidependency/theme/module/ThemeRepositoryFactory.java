package net.brisator.toolidependency.theme.module;

import c.b.c_2;

import net.brisator.toolidependency.update.domain.repository.FirebaseDatabaseRepository;

/**
 * Produces AppUpdateUseCase, not a repository, from the FirebaseDatabaseRepository that
 * SettingsThemeFactory yields.
 */
public final class ThemeRepositoryFactory implements c_2<AppUpdateUseCase> {
  private final javax.a.a_2<FirebaseDatabaseRepository> sourceProvider;

  public ThemeRepositoryFactory(javax.a.a_2<FirebaseDatabaseRepository> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public AppUpdateUseCase get() {
    return createRepository(sourceProvider.get());
  }

  public static ThemeRepositoryFactory create(javax.a.a_2<FirebaseDatabaseRepository> sourceProvider) {
    return new ThemeRepositoryFactory(sourceProvider);
  }

  public static AppUpdateUseCase createRepository(FirebaseDatabaseRepository dataSource) {
    return new AppUpdateUseCase(dataSource);
  }
}
