/*
 * Creates a PlaybackPreferenceReader per request from the UserPreferences supplied by the injected
 * Provider; get() is the untyped entry point and provideHandler() the typed one, and both end in
 * the static create overload that calls the constructor.
 */
package net.brisator.toolidependency.livestream.player.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class PlayerSigninHandlerFactory implements Factory {
  private final Provider<UserPreferences> signinDataProvider;

  public PlayerSigninHandlerFactory(Provider<UserPreferences> signinDataProvider) {
    this.signinDataProvider = signinDataProvider;
  }

  @Override
  public Object get() {
    return provideHandler();
  }

  public PlaybackPreferenceReader provideHandler() {
    return create(signinDataProvider.get());
  }

  /**
   * Wraps the Provider itself without calling it, so no preferences are read until get().
   */
  public static PlayerSigninHandlerFactory create(Provider<UserPreferences> signinDataProvider) {
    return new PlayerSigninHandlerFactory(signinDataProvider);
  }

  public static PlaybackPreferenceReader create(UserPreferences signinData) {
    return new PlaybackPreferenceReader(signinData);
  }
}
