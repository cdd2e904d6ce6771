/*
 * Exposes a DatabaseUpdateRepository as a FirebaseDatabaseRepository through
 * RepositoryModule.provideFirebaseDatabaseRepository. get() takes the repository from its provider
 * on each call, passes it with the module to createRepository and null-checks the result.
 * ThemeRepositoryFactory takes this type to build an AppUpdateUseCase.
 */
package net.brisator.toolidependency.settings.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.brisator.toolidependency.data.repository.database.DatabaseUpdateRepository;
import net.brisator.toolidependency.update.domain.repository.FirebaseDatabaseRepository;

public final class SettingsThemeFactory implements Factory<FirebaseDatabaseRepository> {

  private final RepositoryModule module;

  private final javax.inject.Provider<DatabaseUpdateRepository> sourceProvider;

  public SettingsThemeFactory(RepositoryModule module,
      javax.inject.Provider<DatabaseUpdateRepository> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public FirebaseDatabaseRepository get() {
    return createRepository(module, sourceProvider.get());
  }

  public static SettingsThemeFactory create(RepositoryModule module,
      javax.inject.Provider<DatabaseUpdateRepository> sourceProvider) {
    return new SettingsThemeFactory(module, sourceProvider);
  }

  /**
   * This static path is also usable without a provider. The module instance must be non-null,
   * since the method is invoked on it.
   */
  public static FirebaseDatabaseRepository createRepository(RepositoryModule instance,
      DatabaseUpdateRepository dataSource) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideFirebaseDatabaseRepository(dataSource));
  }
}
