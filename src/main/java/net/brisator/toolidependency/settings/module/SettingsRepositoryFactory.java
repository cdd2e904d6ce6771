package net.brisator.toolidependency.settings.module;

import c.b.c_2;
import c.b.f_2;

import net.brisator.toolidependency.core.contract.VersionComparator;
import net.brisator.toolidependency.core.service.provider.AppUpdateRepositoryImpl;

/**
 * Exposes an AppUpdateRepositoryImpl as a VersionComparator. The module is held directly rather
 * than through a provider, and it decides how the implementation is adapted.
 */
public final class SettingsRepositoryFactory implements c_2<VersionComparator> {
  private final RepositoryModule module;

  private final javax.a.a_2<AppUpdateRepositoryImpl> sourceProvider;

  public SettingsRepositoryFactory(RepositoryModule module,
      javax.a.a_2<AppUpdateRepositoryImpl> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public VersionComparator get() {
    return create(module, sourceProvider.get());
  }

  public static SettingsRepositoryFactory create(RepositoryModule module,
      javax.a.a_2<AppUpdateRepositoryImpl> sourceProvider) {
    return new SettingsRepositoryFactory(module, sourceProvider);
  }

  public static VersionComparator create(RepositoryModule instance,
      AppUpdateRepositoryImpl updateRepository) {
    // The provider is read on each call, so the module sees whatever instance that provider hands
    // out at that moment.
    return f_2.b(instance.provideAppUpdateRepository(updateRepository));
  }
}
