/*
 * Builds a SessionViewModel straight from its constructor, passing the UserPreferences fetched
 * from signInServiceProvider. No module is involved.
 */
package net.brisator.toolidependency.usermanagement.session;

import dagger.internal.Factory;
import javax.inject.Provider;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class SignInDataSourceFactory implements Factory {
  /**
   * Holds the UserPreferences source despite its name, and is read once per provide() call.
   */
  private final Provider<UserPreferences> signInServiceProvider;

  public SignInDataSourceFactory(Provider<UserPreferences> signInServiceProvider) {
    this.signInServiceProvider = signInServiceProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public SessionViewModel provide() {
    return proxyProvideDataSource(signInServiceProvider.get());
  }

  public static SignInDataSourceFactory create(Provider<UserPreferences> signInServiceProvider) {
    return new SignInDataSourceFactory(signInServiceProvider);
  }

  /**
   * Creates the view model directly from its dependency.
   */
  public static SessionViewModel proxyProvideDataSource(UserPreferences signInService) {
    // No null check is needed, because a constructor call never yields null.
    return new SessionViewModel(signInService);
  }
}
