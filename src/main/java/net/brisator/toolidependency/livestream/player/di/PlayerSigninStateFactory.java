/*
 * Creates a PlaybackPreferenceWriter per request from UserPreferences taken from the injected
 * Provider at call time; get() returns it as Object through provideState(), while the static
 * create overloads build this factory from a Provider or the writer from a ready UserPreferences.
 */
package net.brisator.toolidependency.livestream.player.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class PlayerSigninStateFactory implements Factory {
  private final Provider<UserPreferences> signinDataProvider;

  public PlayerSigninStateFactory(Provider<UserPreferences> signinDataProvider) {
    this.signinDataProvider = signinDataProvider;
  }

  @Override
  public Object get() {
    return provideState();
  }

  /**
   * Nothing is cached here, so every call constructs a new writer.
   */
  public PlaybackPreferenceWriter provideState() {
    return create(signinDataProvider.get());
  }

  public static PlayerSigninStateFactory create(Provider<UserPreferences> signinDataProvider) {
    return new PlayerSigninStateFactory(signinDataProvider);
  }

  public static PlaybackPreferenceWriter create(UserPreferences signinData) {
    return new PlaybackPreferenceWriter(signinData);
  }
}
