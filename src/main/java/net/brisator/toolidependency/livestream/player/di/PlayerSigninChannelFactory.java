/*
 * Builds a ScreenRatioReader from UserPreferences on demand: get() delegates to provideChannel(),
 * which reads the injected Provider and hands the result to the static create overload, so each
 * call yields a new reader.
 */
package net.brisator.toolidependency.livestream.player.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class PlayerSigninChannelFactory implements Factory {
  private final Provider<UserPreferences> signinDataProvider;

  public PlayerSigninChannelFactory(Provider<UserPreferences> signinDataProvider) {
    this.signinDataProvider = signinDataProvider;
  }

  @Override
  public Object get() {
    return provideChannel();
  }

  public ScreenRatioReader provideChannel() {
    return create(signinDataProvider.get());
  }

  public static PlayerSigninChannelFactory create(Provider<UserPreferences> signinDataProvider) {
    return new PlayerSigninChannelFactory(signinDataProvider);
  }

  /**
   * This overload is the one chosen because the argument is a UserPreferences, not a Provider.
   */
  public static ScreenRatioReader create(UserPreferences signinData) {
    return new ScreenRatioReader(signinData);
  }
}
