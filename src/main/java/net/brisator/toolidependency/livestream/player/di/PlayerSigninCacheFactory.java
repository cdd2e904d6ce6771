/*
 * Builds a ScreenRatioWriter from UserPreferences on demand: get() delegates to provideCache(),
 * which reads the injected Provider and passes the result to the static create overload, so each
 * call yields a new writer.
 */
package net.brisator.toolidependency.livestream.player.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class PlayerSigninCacheFactory implements Factory {
  private final Provider<UserPreferences> signinDataProvider;

  public PlayerSigninCacheFactory(Provider<UserPreferences> signinDataProvider) {
    this.signinDataProvider = signinDataProvider;
  }

  @Override
  public Object get() {
    return provideCache();
  }

  public ScreenRatioWriter provideCache() {
    // The provider is read on every call, not once in the constructor.
    return create(signinDataProvider.get());
  }

  public static PlayerSigninCacheFactory create(Provider<UserPreferences> signinDataProvider) {
    return new PlayerSigninCacheFactory(signinDataProvider);
  }

  public static ScreenRatioWriter create(UserPreferences signinData) {
    return new ScreenRatioWriter(signinData);
  }
}
