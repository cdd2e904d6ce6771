package net.brisator.toolidependency.data.source.database;

import c.b.c_2;

import net.brisator.toolidependency.core.store.provider.VersionPreferences;

/**
 * Builds FirebaseDatabaseDataSource from VersionPreferences, despite the language-themed name, and
 * SettingsUseCaseFactory consumes the result. The parameter called network is the preferences
 * object.
 */
public final class LanguageRemoteSourceFactory implements c_2<FirebaseDatabaseDataSource> {
  private final javax.a.a_2<VersionPreferences> serviceProvider;

  public LanguageRemoteSourceFactory(
      javax.a.a_2<VersionPreferences> serviceProvider
  ) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public FirebaseDatabaseDataSource get() {
    return createSource(serviceProvider.get());
  }

  public static LanguageRemoteSourceFactory create(
      javax.a.a_2<VersionPreferences> serviceProvider
  ) {
    return new LanguageRemoteSourceFactory(serviceProvider);
  }

  public static FirebaseDatabaseDataSource createSource(
      VersionPreferences network) {
    return new FirebaseDatabaseDataSource(network);
  }
}
