package net.brisator.toolidependency.livestream.player.di;

import c.b.c_2;

import javax.a.a_2;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

/**
 * Every get() call constructs a new PlaybackPreferenceReader from the provider's current
 * UserPreferences. This factory keeps no built instance between calls.
 */
public final class PlayerSigninHandlerFactory implements c_2 {
  private final a_2<UserPreferences> signinDataProvider;

  public PlayerSigninHandlerFactory(a_2<UserPreferences> signinDataProvider) {
    this.signinDataProvider = signinDataProvider;
  }

  @Override
  public Object get() {
    return provideHandler();
  }

  public PlaybackPreferenceReader provideHandler() {
    return create(signinDataProvider.get());
  }

  public static PlayerSigninHandlerFactory create(a_2<UserPreferences> signinDataProvider) {
    return new PlayerSigninHandlerFactory(signinDataProvider);
  }

  /**
   * Builds directly from preferences already resolved. A bare null argument to create is ambiguous
   * between the two overloads and does not compile.
   */
  public static PlaybackPreferenceReader create(UserPreferences signinData) {
    return new PlaybackPreferenceReader(signinData);
  }
}
