/*
 * Supplies an EmptyHolder from RepositoryModule.provideUpdateSource, which takes no arguments. The
 * factory therefore holds only the module and has no providers to resolve.
 */
package net.brisator.toolidependency.settings.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.brisator.toolidependency.util.EmptyHolder;

public final class SettingsServiceFactory implements Factory<EmptyHolder> {
  private final RepositoryModule factory;

  public SettingsServiceFactory(RepositoryModule factory) {
    this.factory = factory;
  }

  @Override
  public EmptyHolder get() {
    return provideService(factory);
  }

  public static SettingsServiceFactory create(RepositoryModule factory) {
    return new SettingsServiceFactory(factory);
  }

  public static EmptyHolder provideService(RepositoryModule instance) {
    // This fails with NullPointerException if provideUpdateSource returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideUpdateSource());
  }
}
