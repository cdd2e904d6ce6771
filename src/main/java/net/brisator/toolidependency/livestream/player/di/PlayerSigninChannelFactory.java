package net.brisator.toolidependency.livestream.player.di;

import c.b.c_2;

import javax.a.a_2;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

/**
 * Each get() asks the provider once and returns a fresh ScreenRatioReader. Nothing is cached here,
 * so two calls give two objects.
 */
public final class PlayerSigninChannelFactory implements c_2 {
  private final a_2<UserPreferences> signinDataProvider;

  public PlayerSigninChannelFactory(a_2<UserPreferences> signinDataProvider) {
    this.signinDataProvider = signinDataProvider;
  }

  @Override
  public Object get() {
    return provideChannel();
  }

  public ScreenRatioReader provideChannel() {
    return create(signinDataProvider.get());
  }

  public static PlayerSigninChannelFactory create(a_2<UserPreferences> signinDataProvider) {
    return new PlayerSigninChannelFactory(signinDataProvider);
  }

  /**
   * create is overloaded by argument type, so create(null) without a cast fails to compile.
   */
  public static ScreenRatioReader create(UserPreferences signinData) {
    return new ScreenRatioReader(signinData);
  }
}
