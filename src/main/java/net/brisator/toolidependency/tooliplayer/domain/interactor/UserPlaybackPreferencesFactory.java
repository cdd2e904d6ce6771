/*
 * Wraps a UserPreferences, taken from the held Provider, in a new UserPlaybackPreferences.
 * provide() reads the provider once per call and passes the result to newInstance, so get() and
 * provide() never return a cached object. It follows the same pattern as
 * LanguagePreferencesFactory, which builds a LanguagePreferences from the same UserPreferences
 * type.
 */
package net.brisator.toolidependency.tooliplayer.domain.interactor;

import dagger.internal.Factory;
import javax.inject.Provider;

import net.brisator.toolidependency.tooliplayer.factory.UserPlaybackPreferences;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class UserPlaybackPreferencesFactory implements Factory {
  private final Provider<UserPreferences> userPreferenceProvider;

  public UserPlaybackPreferencesFactory(Provider<UserPreferences> userPreferenceProvider) {
    this.userPreferenceProvider = userPreferenceProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public UserPlaybackPreferences provide() {
    return newInstance(userPreferenceProvider.get());
  }

  public static UserPlaybackPreferencesFactory create(Provider<UserPreferences> userPreferenceProvider) {
    return new UserPlaybackPreferencesFactory(userPreferenceProvider);
  }

  public static UserPlaybackPreferences newInstance(UserPreferences userPreference) {
    return new UserPlaybackPreferences(userPreference);
  }
}
