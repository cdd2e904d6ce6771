package net.brisator.toolidependency.tooliplayer.domain.interactor;

import c.b.c_2;
import javax.a.a_2;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

/**
 * Builds UserPlaybackPreferences over the same UserPreferences type that
 * LanguagePreferencesFactory wraps. Each provide() yields a new object.
 */
public final class UserPlaybackPreferencesFactory implements c_2 {
  private final a_2<UserPreferences> userPreferenceProvider;

  public UserPlaybackPreferencesFactory(a_2<UserPreferences> userPreferenceProvider) {
    this.userPreferenceProvider = userPreferenceProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public UserPlaybackPreferences provide() {
    return newInstance(userPreferenceProvider.get());
  }

  public static UserPlaybackPreferencesFactory create(a_2<UserPreferences> userPreferenceProvider) {
    return new UserPlaybackPreferencesFactory(userPreferenceProvider);
  }

  /**
   * Constructs the object directly for callers that already hold a UserPreferences.
   */
  public static UserPlaybackPreferences newInstance(UserPreferences userPreference) {
    return new UserPlaybackPreferences(userPreference);
  }
}
