/*
 * Builds the reset flow's ResetForgotPasswordApiService by passing a UserPreferences, drawn from
 * an injected Provider, to ResetForgotPasswordModule.provideApiService, and rejects a null result.
 * Each get() call asks the provider again and calls the module again, so this class caches no
 * instance.
 */
package net.brisator.toolidependency.usermanagement.forgotpassword.reset.di;

import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.forgotpassword.reset.data.network.ResetForgotPasswordApiService;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class ResetApiServiceFactory implements dagger.internal.Factory {
  private final ResetForgotPasswordModule module;

  private final Provider<UserPreferences> signInClientProvider;

  public ResetApiServiceFactory(ResetForgotPasswordModule module,
      Provider<UserPreferences> signInClientProvider) {
    this.module = module;
    this.signInClientProvider = signInClientProvider;
  }

  @Override
  public ResetForgotPasswordApiService get() {
    // The UserPreferences is resolved inside get() rather than in the constructor, so that lookup
    // waits until a service is actually requested.
    return provideApiService(module, signInClientProvider.get());
  }

  public static ResetApiServiceFactory create(ResetForgotPasswordModule module,
      Provider<UserPreferences> signInClientProvider) {
    return new ResetApiServiceFactory(module, signInClientProvider);
  }

  public static ResetForgotPasswordApiService provideApiService(ResetForgotPasswordModule instance,
      UserPreferences signInClient) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideApiService(signInClient));
  }
}
