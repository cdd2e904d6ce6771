/*
 * Builds a SignUpRepository from a SignUpAPI and UserPreferences using
 * SignUpModule.provideSignUpRepository. A SignUpApiFactory fits as the API provider, since it
 * implements Factory<SignUpAPI>. get() forwards to the instance provide(), which resolves both
 * providers on each call. The static provide passes them to the module and null-checks the result.
 */
package net.brisator.tooliprime.usermanagement.signup.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.usermanagement.signup.data.remote.SignUpAPI;
import net.brisator.toolidependency.usermanagement.signup.domain.SignUpRepository;

public final class SignUpRemoteSourceFactory implements Factory<SignUpRepository> {

  private final SignUpModule module;

  private final Provider<SignUpAPI> signUpApiProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public SignUpRemoteSourceFactory(final SignUpModule module,
      final Provider<SignUpAPI> signUpApiProvider,
      final Provider<UserPreferences> userPreferencesProvider) {
    this.module = module;
    this.signUpApiProvider = signUpApiProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public SignUpRepository get() {
    return provide();
  }

  public SignUpRepository provide() {
    // Java evaluates the arguments left to right, so the API is obtained before the preferences.
    // If the API provider throws, the preferences provider is never asked.
    return provide(module, signUpApiProvider.get(), userPreferencesProvider.get());
  }

  public static SignUpRemoteSourceFactory create(final SignUpModule module,
      final Provider<SignUpAPI> signUpApiProvider,
      final Provider<UserPreferences> userPreferencesProvider) {
    return new SignUpRemoteSourceFactory(module, signUpApiProvider, userPreferencesProvider);
  }

  public static SignUpRepository provide(final SignUpModule module, final SignUpAPI signUpAPI,
      final UserPreferences userPreferences) {
    return Preconditions.checkNotNullFromProvides(module.provideSignUpRepository(signUpAPI, userPreferences));
  }
}
