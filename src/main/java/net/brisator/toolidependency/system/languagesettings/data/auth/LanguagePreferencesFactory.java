/*
 * Builds a LanguagePreferences around a UserPreferences taken from the held Provider. provide()
 * calls the provider once per call and hands the result to newInstance. Each get() or provide()
 * therefore returns a new LanguagePreferences, and nothing is cached here.
 */
package net.brisator.toolidependency.system.languagesettings.data.auth;

import dagger.internal.Factory;
import javax.inject.Provider;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class LanguagePreferencesFactory implements Factory {
  private final Provider<UserPreferences> userPreferenceProvider;

  public LanguagePreferencesFactory(Provider<UserPreferences> userPreferenceProvider) {
    this.userPreferenceProvider = userPreferenceProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  /**
   * Whether repeated calls share one UserPreferences depends only on what the injected provider
   * returns.
   */
  public LanguagePreferences provide() {
    return newInstance(userPreferenceProvider.get());
  }

  public static LanguagePreferencesFactory create(Provider<UserPreferences> userPreferenceProvider) {
    return new LanguagePreferencesFactory(userPreferenceProvider);
  }

  public static LanguagePreferences newInstance(UserPreferences userPreference) {
    return new LanguagePreferences(userPreference);
  }
}
