package net.brisator.toolidependency.system.languagesettings.data.auth;

import c.b.c_2;
import javax.a.a_2;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

/**
 * Wraps the shared UserPreferences type in a LanguagePreferences. A new wrapper is built each time
 * provide() runs.
 */
public final class LanguagePreferencesFactory implements c_2 {
  private final a_2<UserPreferences> userPreferenceProvider;

  public LanguagePreferencesFactory(a_2<UserPreferences> userPreferenceProvider) {
    this.userPreferenceProvider = userPreferenceProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public LanguagePreferences provide() {
    // The UserPreferences instance is fetched from the provider on every call and is never held by
    // this factory.
    return newInstance(userPreferenceProvider.get());
  }

  public static LanguagePreferencesFactory create(a_2<UserPreferences> userPreferenceProvider) {
    return new LanguagePreferencesFactory(userPreferenceProvider);
  }

  public static LanguagePreferences newInstance(UserPreferences userPreference) {
    return new LanguagePreferences(userPreference);
  }
}
