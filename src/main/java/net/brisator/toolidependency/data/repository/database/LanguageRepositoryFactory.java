package net.brisator.toolidependency.data.repository.database;

import c.b.c_2;

import net.brisator.toolidependency.data.source.database.AppUpdateDataSource;

/**
 * Builds DatabaseUpdateRepository from the AppUpdateDataSource type that SettingsUseCaseFactory
 * produces. The result feeds SettingsThemeFactory.
 */
public final class LanguageRepositoryFactory implements c_2<DatabaseUpdateRepository> {
  private final javax.a.a_2<AppUpdateDataSource> sourceProvider;

  public LanguageRepositoryFactory(javax.a.a_2<AppUpdateDataSource> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public DatabaseUpdateRepository get() {
    // Nothing is cached here; each call makes a new repository.
    return create(sourceProvider.get());
  }

  public static LanguageRepositoryFactory create(javax.a.a_2<AppUpdateDataSource> sourceProvider) {
    return new LanguageRepositoryFactory(sourceProvider);
  }

  public static DatabaseUpdateRepository create(AppUpdateDataSource dataSource) {
    return new DatabaseUpdateRepository(dataSource);
  }
}
