package net.brisator.toolidependency.usermanagement.session;

import c.b.c_2;
import javax.a.a_2;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

/**
 * Yields a SessionViewModel, constructing it directly from UserPreferences rather than through a
 * module, so each provide() call makes a new instance.
 */
public final class SignInDataSourceFactory implements c_2 {
  private final a_2<UserPreferences> signInServiceProvider;

  public SignInDataSourceFactory(a_2<UserPreferences> signInServiceProvider) {
    this.signInServiceProvider = signInServiceProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public SessionViewModel provide() {
    // The provider is queried on every call.
    return proxyProvideDataSource(signInServiceProvider.get());
  }

  public static SignInDataSourceFactory create(a_2<UserPreferences> signInServiceProvider) {
    return new SignInDataSourceFactory(signInServiceProvider);
  }

  /**
   * Creates the view model directly from its dependency.
   */
  public static SessionViewModel proxyProvideDataSource(UserPreferences signInService) {
    return new SessionViewModel(signInService);
  }
}
