package net.brisator.toolidependency.data.source.remote;

import c.b.c_2;

import net.brisator.toolidependency.system.languagesettings.data.auth.LanguagePreferences;

/**
 * Despite "Local" in the name, this builds FirebaseRemoteConfigDataSource from
 * LanguagePreferences. SettingsLanguageFactory then maps it to RemoteConfigDataSource.
 */
public final class LanguageLocalSourceFactory implements c_2<FirebaseRemoteConfigDataSource> {
  private final javax.a.a_2<LanguagePreferences> preferencesProvider;

  public LanguageLocalSourceFactory(
      javax.a.a_2<LanguagePreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public FirebaseRemoteConfigDataSource get() {
    // A fresh data source is built per call.
    return create(preferencesProvider.get());
  }

  public static LanguageLocalSourceFactory create(
      javax.a.a_2<LanguagePreferences> preferencesProvider) {
    return new LanguageLocalSourceFactory(preferencesProvider);
  }

  public static FirebaseRemoteConfigDataSource create(LanguagePreferences preferences) {
    return new FirebaseRemoteConfigDataSource(preferences);
  }
}
