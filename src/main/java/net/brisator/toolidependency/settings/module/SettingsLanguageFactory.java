/*
 * Exposes the RepositoryModule binding that turns a FirebaseRemoteConfigDataSource into a
 * RemoteConfigDataSource. get() pulls the concrete source from its provider on each call, the type
 * LanguageLocalSourceFactory builds, and passes it with the held module to the static create.
 */
package net.brisator.toolidependency.settings.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.brisator.toolidependency.data.source.remote.FirebaseRemoteConfigDataSource;
import net.brisator.toolidependency.data.source.remote.RemoteConfigDataSource;

/**
 * Maps FirebaseRemoteConfigDataSource to RemoteConfigDataSource, which LanguageUseCaseFactory
 * consumes. To change the mapping, change the module's provideFirebaseRemoteConfigDataSource, not
 * this class.
 */
public final class SettingsLanguageFactory implements Factory<RemoteConfigDataSource> {
  /**
   * Kept as an instance because provideFirebaseRemoteConfigDataSource is invoked on it; a null
   * module would fail at that call.
   */
  private final RepositoryModule module;

  private final javax.inject.Provider<FirebaseRemoteConfigDataSource> sourceProvider;

  public SettingsLanguageFactory(RepositoryModule module,
      javax.inject.Provider<FirebaseRemoteConfigDataSource> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public RemoteConfigDataSource get() {
    return create(module, sourceProvider.get());
  }

  public static SettingsLanguageFactory create(RepositoryModule module,
      javax.inject.Provider<FirebaseRemoteConfigDataSource> sourceProvider) {
    return new SettingsLanguageFactory(module, sourceProvider);
  }

  public static RemoteConfigDataSource create(RepositoryModule instance,
      FirebaseRemoteConfigDataSource firebaseRemoteConfigDataSource) {
    // A null result from the module method raises NullPointerException here instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(
        instance.provideFirebaseRemoteConfigDataSource(firebaseRemoteConfigDataSource));
  }
}
