/*
 * Builds a FirebaseRemoteConfigDataSource from LanguagePreferences for Dagger. get() resolves the
 * preferences provider on each call and constructs a new data source, the type that
 * SettingsLanguageFactory hands to the module to expose as a RemoteConfigDataSource.
 */
package net.brisator.toolidependency.data.source.remote;

import dagger.internal.Factory;

import net.brisator.toolidependency.system.languagesettings.data.auth.LanguagePreferences;

public final class LanguageLocalSourceFactory implements Factory<FirebaseRemoteConfigDataSource> {
  private final javax.inject.Provider<LanguagePreferences> preferencesProvider;

  public LanguageLocalSourceFactory(
      javax.inject.Provider<LanguagePreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public FirebaseRemoteConfigDataSource get() {
    return create(preferencesProvider.get());
  }

  public static LanguageLocalSourceFactory create(
      javax.inject.Provider<LanguagePreferences> preferencesProvider) {
    return new LanguageLocalSourceFactory(preferencesProvider);
  }

  /**
   * This overload takes a plain LanguagePreferences, while the Provider overload above returns the
   * factory instead.
   */
  public static FirebaseRemoteConfigDataSource create(LanguagePreferences preferences) {
    return new FirebaseRemoteConfigDataSource(preferences);
  }
}
