package net.brisator.toolidependency.system.languagesettings.data;

import c.b.c_2;
import javax.a.a_2;

import net.brisator.toolidependency.system.languagesettings.data.auth.LanguagePreferences;
import net.brisator.toolidependency.system.languagesettings.data.remote.retrofit.LanguageSettingsApiService;

/**
 * Produces a fresh LanguageSettingsRepositoryImpl for each provide() call. Each one pairs stored
 * language preferences with the remote API service.
 */
public final class LanguageSettingsDataFactory implements c_2 {
  private final a_2<LanguagePreferences> settingsServiceProvider;

  private final a_2<LanguageSettingsApiService> apiServiceProvider;

  public LanguageSettingsDataFactory(a_2<LanguagePreferences> settingsServiceProvider,
      a_2<LanguageSettingsApiService> apiServiceProvider) {
    this.settingsServiceProvider = settingsServiceProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public LanguageSettingsRepositoryImpl provide() {
    // Both providers are queried on each call, and preferences are fetched before the API service.
    return newInstance(settingsServiceProvider.get(), apiServiceProvider.get());
  }

  public static LanguageSettingsDataFactory create(
      a_2<LanguagePreferences> settingsServiceProvider,
      a_2<LanguageSettingsApiService> apiServiceProvider) {
    return new LanguageSettingsDataFactory(settingsServiceProvider, apiServiceProvider);
  }

  /**
   * Builds the repository directly when both dependencies are already at hand, without going
   * through the providers.
   */
  public static LanguageSettingsRepositoryImpl newInstance(LanguagePreferences settingsService,
      LanguageSettingsApiService apiService) {
    return new LanguageSettingsRepositoryImpl(settingsService, apiService);
  }
}
