package net.brisator.toolidependency.settings.module;

import c.b.c_2;
import c.b.f_2;

import net.brisator.toolidependency.data.source.remote.FirebaseRemoteConfigDataSource;
import net.brisator.toolidependency.data.source.remote.RemoteConfigDataSource;

/**
 * Maps FirebaseRemoteConfigDataSource to RemoteConfigDataSource, which LanguageUseCaseFactory
 * consumes. To change the mapping, change the module's provideRemoteConfigSource, not this class.
 */
public final class SettingsLanguageFactory implements c_2<RemoteConfigDataSource> {
  private final RepositoryModule module;

  private final javax.a.a_2<FirebaseRemoteConfigDataSource> sourceProvider;

  public SettingsLanguageFactory(RepositoryModule module,
      javax.a.a_2<FirebaseRemoteConfigDataSource> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public RemoteConfigDataSource get() {
    return create(module, sourceProvider.get());
  }

  public static SettingsLanguageFactory create(RepositoryModule module,
      javax.a.a_2<FirebaseRemoteConfigDataSource> sourceProvider) {
    return new SettingsLanguageFactory(module, sourceProvider);
  }

  public static RemoteConfigDataSource create(RepositoryModule instance,
      FirebaseRemoteConfigDataSource firebaseRemoteConfigDataSource) {
    return f_2.b(
        instance.provideRemoteConfigSource(firebaseRemoteConfigDataSource));
  }
}
