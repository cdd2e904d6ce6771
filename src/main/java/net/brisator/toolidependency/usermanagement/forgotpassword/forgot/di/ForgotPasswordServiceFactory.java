package net.brisator.toolidependency.usermanagement.forgotpassword.forgot.di;

import c.b.c_2;
import c.b.f_2;
import javax.a.a_2;

import net.brisator.toolidependency.usermanagement.forgotpassword.forgot.data.source.network.ForgotPasswordApiService;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

/**
 * Yields the ForgotPasswordApiService from ForgotPasswordModule, passing it the UserPreferences.
 * This output type is the input that ForgotPasswordRemoteSourceFactory consumes.
 */
public final class ForgotPasswordServiceFactory implements c_2 {
  private final ForgotPasswordModule module;

  private final a_2<UserPreferences> signInDataSourceProvider;

  public ForgotPasswordServiceFactory(
      ForgotPasswordModule module,
      a_2<UserPreferences> signInDataSourceProvider) {
    this.module = module;
    this.signInDataSourceProvider = signInDataSourceProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public ForgotPasswordApiService provide() {
    // UserPreferences is fetched from its provider on each call and handed straight to the module.
    return proxyProvideApiService(module, signInDataSourceProvider.get());
  }

  public static ForgotPasswordServiceFactory create(
      ForgotPasswordModule module,
      a_2<UserPreferences> signInDataSourceProvider) {
    return new ForgotPasswordServiceFactory(module, signInDataSourceProvider);
  }

  /**
   * Proxies {@link ForgotPasswordModule#provideApiService(UserPreferences)}, rejecting a null
   * result.
   */
  public static ForgotPasswordApiService proxyProvideApiService(
      ForgotPasswordModule instance,
      UserPreferences signInDataSource) {
    return f_2.b(instance.provideApiService(signInDataSource));
  }
}
