/*
 * Creates a ForgotPasswordApiService by handing a UserPreferences from signInDataSourceProvider to
 * ForgotPasswordModule.provideApiService(). The service depends only on the user preferences and
 * not on other forgot-password objects. Each provide() call resolves the preferences again and
 * calls the module again.
 */
package net.brisator.toolidependency.usermanagement.forgotpassword.forgot.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import net.brisator.toolidependency.usermanagement.forgotpassword.forgot.data.source.network.ForgotPasswordApiService;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class ForgotPasswordServiceFactory implements Factory {
  private final ForgotPasswordModule module;

  /**
   * Resolved lazily, nothing is read from it until provide() runs, so construction succeeds
   * without touching the preferences.
   */
  private final Provider<UserPreferences> signInDataSourceProvider;

  public ForgotPasswordServiceFactory(
      ForgotPasswordModule module,
      Provider<UserPreferences> signInDataSourceProvider) {
    this.module = module;
    this.signInDataSourceProvider = signInDataSourceProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public ForgotPasswordApiService provide() {
    return proxyProvideApiService(module, signInDataSourceProvider.get());
  }

  public static ForgotPasswordServiceFactory create(
      ForgotPasswordModule module,
      Provider<UserPreferences> signInDataSourceProvider) {
    return new ForgotPasswordServiceFactory(module, signInDataSourceProvider);
  }

  /**
   * Proxies {@link ForgotPasswordModule#provideApiService(UserPreferences)}, rejecting a null
   * result.
   */
  public static ForgotPasswordApiService proxyProvideApiService(
      ForgotPasswordModule instance,
      UserPreferences signInDataSource) {
    // A null service from the module throws here.
    return Preconditions.checkNotNullFromProvides(instance.provideApiService(signInDataSource));
  }
}
