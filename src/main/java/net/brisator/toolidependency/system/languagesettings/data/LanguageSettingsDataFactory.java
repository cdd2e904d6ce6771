/*
 * Builds a LanguageSettingsRepositoryImpl from a LanguagePreferences and a
 * LanguageSettingsApiService, each taken from its own Provider. get() and provide() read both
 * providers again on every call and pass the results to newInstance, so each call returns a new
 * repository. create is the static way to build the factory. newInstance lets callers build a
 * repository from instances they already hold.
 */
package net.brisator.toolidependency.system.languagesettings.data;

import dagger.internal.Factory;
import javax.inject.Provider;

import net.brisator.toolidependency.system.languagesettings.data.auth.LanguagePreferences;
import net.brisator.toolidependency.system.languagesettings.data.remote.retrofit.LanguageSettingsApiService;

public final class LanguageSettingsDataFactory implements Factory {
  private final Provider<LanguagePreferences> settingsServiceProvider;

  private final Provider<LanguageSettingsApiService> apiServiceProvider;

  public LanguageSettingsDataFactory(Provider<LanguagePreferences> settingsServiceProvider,
      Provider<LanguageSettingsApiService> apiServiceProvider) {
    this.settingsServiceProvider = settingsServiceProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  /**
   * Because the class implements the raw Factory type, this returns Object; callers that need the
   * typed repository should call provide instead.
   */
  @Override
  public Object get() {
    return provide();
  }

  public LanguageSettingsRepositoryImpl provide() {
    return newInstance(settingsServiceProvider.get(), apiServiceProvider.get());
  }

  public static LanguageSettingsDataFactory create(
      Provider<LanguagePreferences> settingsServiceProvider,
      Provider<LanguageSettingsApiService> apiServiceProvider) {
    return new LanguageSettingsDataFactory(settingsServiceProvider, apiServiceProvider);
  }

  public static LanguageSettingsRepositoryImpl newInstance(LanguagePreferences settingsService,
      LanguageSettingsApiService apiService) {
    return new LanguageSettingsRepositoryImpl(settingsService, apiService);
  }
}
