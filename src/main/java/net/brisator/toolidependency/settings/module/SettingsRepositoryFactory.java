/*
 * Exposes an AppUpdateRepositoryImpl as a VersionComparator through
 * RepositoryModule.provideAppUpdateRepository. get() fetches the implementation from its provider
 * on each call, lets the module decide what is returned, then rejects a null result.
 */
package net.brisator.toolidependency.settings.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.brisator.toolidependency.core.contract.VersionComparator;
import net.brisator.toolidependency.core.service.provider.AppUpdateRepositoryImpl;

public final class SettingsRepositoryFactory implements Factory<VersionComparator> {
  private final RepositoryModule module;

  /**
   * This provider of the concrete implementation is resolved lazily, so building this factory does
   * not build an AppUpdateRepositoryImpl.
   */
  private final javax.inject.Provider<AppUpdateRepositoryImpl> sourceProvider;

  public SettingsRepositoryFactory(RepositoryModule module,
      javax.inject.Provider<AppUpdateRepositoryImpl> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public VersionComparator get() {
    return create(module, sourceProvider.get());
  }

  public static SettingsRepositoryFactory create(RepositoryModule module,
      javax.inject.Provider<AppUpdateRepositoryImpl> sourceProvider) {
    return new SettingsRepositoryFactory(module, sourceProvider);
  }

  public static VersionComparator create(RepositoryModule instance,
      AppUpdateRepositoryImpl updateRepository) {
    // A null return from the module method throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideAppUpdateRepository(updateRepository));
  }
}
