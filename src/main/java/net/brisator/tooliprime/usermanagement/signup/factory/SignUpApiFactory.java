/*
 * Supplies a SignUpAPI that SignUpModule.provideSignUpApi builds from the UserPreferences its
 * provider returns. get() and the instance provide() look up the preferences on every call. The
 * static provide runs the module method and null-checks what comes back.
 */
package net.brisator.tooliprime.usermanagement.signup.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.usermanagement.signup.data.remote.SignUpAPI;

public final class SignUpApiFactory implements Factory<SignUpAPI> {

  private final SignUpModule module;

  private final Provider<UserPreferences> userPreferencesProvider;

  public SignUpApiFactory(final SignUpModule module, final Provider<UserPreferences> userPreferencesProvider) {
    this.module = module;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public SignUpAPI get() {
    return provide();
  }

  public SignUpAPI provide() {
    return provide(module, userPreferencesProvider.get());
  }

  public static SignUpApiFactory create(final SignUpModule module,
      final Provider<UserPreferences> userPreferencesProvider) {
    return new SignUpApiFactory(module, userPreferencesProvider);
  }

  /**
   * Throws a NullPointerException if the module yields null, so a missing API fails at this point.
   */
  public static SignUpAPI provide(final SignUpModule module, final UserPreferences userPreferences) {
    return Preconditions.checkNotNullFromProvides(module.provideSignUpApi(userPreferences));
  }
}
