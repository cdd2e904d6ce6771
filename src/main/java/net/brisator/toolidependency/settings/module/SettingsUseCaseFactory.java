/*
 * Exposes a FirebaseDatabaseDataSource as an AppUpdateDataSource through
 * RepositoryModule.provideFirebaseDatabaseSource. The concrete source, of the type
 * LanguageRemoteSourceFactory builds, is read from its provider on every get() call. The module's
 * result is null-checked and is the type LanguageRepositoryFactory takes in.
 */
package net.brisator.toolidependency.settings.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.brisator.toolidependency.data.source.database.AppUpdateDataSource;
import net.brisator.toolidependency.data.source.database.FirebaseDatabaseDataSource;

public final class SettingsUseCaseFactory implements Factory<AppUpdateDataSource> {
  private final RepositoryModule module;

  private final javax.inject.Provider<FirebaseDatabaseDataSource> repositoryProvider;

  public SettingsUseCaseFactory(RepositoryModule module,
      javax.inject.Provider<FirebaseDatabaseDataSource> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AppUpdateDataSource get() {
    return create(module, repositoryProvider.get());
  }

  public static SettingsUseCaseFactory create(RepositoryModule module,
      javax.inject.Provider<FirebaseDatabaseDataSource> repositoryProvider) {
    return new SettingsUseCaseFactory(module, repositoryProvider);
  }

  /**
   * This overload takes plain arguments, while the module-and-provider form above returns a
   * factory instead of a data source.
   */
  public static AppUpdateDataSource create(RepositoryModule instance,
      FirebaseDatabaseDataSource dataSource) {
    return Preconditions.checkNotNullFromProvides(instance.provideFirebaseDatabaseSource(dataSource));
  }
}
