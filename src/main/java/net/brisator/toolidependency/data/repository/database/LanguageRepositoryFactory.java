/*
 * Turns an AppUpdateDataSource into a DatabaseUpdateRepository for Dagger. The source is read from
 * its provider only when get() runs, so each get() call builds a new repository.
 */
package net.brisator.toolidependency.data.repository.database;

import dagger.internal.Factory;

import net.brisator.toolidependency.data.source.database.AppUpdateDataSource;

public final class LanguageRepositoryFactory implements Factory<DatabaseUpdateRepository> {
  private final javax.inject.Provider<AppUpdateDataSource> sourceProvider;

  public LanguageRepositoryFactory(javax.inject.Provider<AppUpdateDataSource> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public DatabaseUpdateRepository get() {
    return create(sourceProvider.get());
  }

  public static LanguageRepositoryFactory create(javax.inject.Provider<AppUpdateDataSource> sourceProvider) {
    return new LanguageRepositoryFactory(sourceProvider);
  }

  /**
   * The overload is picked by argument type: a Provider yields the factory above, and a plain data
   * source yields the repository itself.
   */
  public static DatabaseUpdateRepository create(AppUpdateDataSource dataSource) {
    return new DatabaseUpdateRepository(dataSource);
  }
}
