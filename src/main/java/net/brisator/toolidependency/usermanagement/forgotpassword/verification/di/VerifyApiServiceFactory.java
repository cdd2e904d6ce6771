/*
 * Builds the VerifyForgotPasswordApiService for the verification step by passing a UserPreferences
 * from signInClientProvider to VerifyForgotPasswordModule.provideApiService, and rejects a null
 * result. It follows the same shape as the reset flow's api-service factory but draws on
 * VerifyForgotPasswordModule.
 */
package net.brisator.toolidependency.usermanagement.forgotpassword.verification.di;

import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.forgotpassword.verification.data.network.VerifyForgotPasswordApiService;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class VerifyApiServiceFactory implements dagger.internal.Factory {
  private final VerifyForgotPasswordModule module;

  private final Provider<UserPreferences> signInClientProvider;

  public VerifyApiServiceFactory(VerifyForgotPasswordModule module,
      Provider<UserPreferences> signInClientProvider) {
    this.module = module;
    this.signInClientProvider = signInClientProvider;
  }

  @Override
  public VerifyForgotPasswordApiService get() {
    return provideApiService(module, signInClientProvider.get());
  }

  public static VerifyApiServiceFactory create(VerifyForgotPasswordModule module,
      Provider<UserPreferences> signInClientProvider) {
    return new VerifyApiServiceFactory(module, signInClientProvider);
  }

  /**
   * Because it is static and reads no fields, this method lets a caller that already holds a
   * module and a UserPreferences get the service without constructing the factory.
   */
  public static VerifyForgotPasswordApiService provideApiService(
      VerifyForgotPasswordModule instance, UserPreferences signInClient) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideApiService(signInClient));
  }
}
