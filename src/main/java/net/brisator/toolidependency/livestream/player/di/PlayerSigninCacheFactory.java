package net.brisator.toolidependency.livestream.player.di;

import c.b.c_2;

import javax.a.a_2;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

/**
 * A new ScreenRatioWriter is built on each get(), and the provider is asked again on every call.
 */
public final class PlayerSigninCacheFactory implements c_2 {
  private final a_2<UserPreferences> signinDataProvider;

  public PlayerSigninCacheFactory(a_2<UserPreferences> signinDataProvider) {
    this.signinDataProvider = signinDataProvider;
  }

  @Override
  public Object get() {
    return provideCache();
  }

  public ScreenRatioWriter provideCache() {
    return create(signinDataProvider.get());
  }

  public static PlayerSigninCacheFactory create(a_2<UserPreferences> signinDataProvider) {
    return new PlayerSigninCacheFactory(signinDataProvider);
  }

  /**
   * Pass a typed value or cast null, because a bare null matches both create overloads.
   */
  public static ScreenRatioWriter create(UserPreferences signinData) {
    return new ScreenRatioWriter(signinData);
  }
}
