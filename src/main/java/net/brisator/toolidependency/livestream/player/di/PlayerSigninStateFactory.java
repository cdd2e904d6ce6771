package net.brisator.toolidependency.livestream.player.di;

import c.b.c_2;

import javax.a.a_2;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

/**
 * Yields a fresh PlaybackPreferenceWriter on each get() and reads the provider anew every time.
 */
public final class PlayerSigninStateFactory implements c_2 {
  private final a_2<UserPreferences> signinDataProvider;

  public PlayerSigninStateFactory(a_2<UserPreferences> signinDataProvider) {
    this.signinDataProvider = signinDataProvider;
  }

  @Override
  public Object get() {
    return provideState();
  }

  public PlaybackPreferenceWriter provideState() {
    return create(signinDataProvider.get());
  }

  public static PlayerSigninStateFactory create(a_2<UserPreferences> signinDataProvider) {
    return new PlayerSigninStateFactory(signinDataProvider);
  }

  /**
   * Usable without a provider when preferences are already in hand. An untyped null cannot choose
   * between the two create overloads.
   */
  public static PlaybackPreferenceWriter create(UserPreferences signinData) {
    return new PlaybackPreferenceWriter(signinData);
  }
}
