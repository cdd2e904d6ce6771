/*
 * Produces the VerifyForgotPasswordRemoteDataSource from a VerifyForgotPasswordApiService via
 * VerifyForgotPasswordModule.provideRemoteDataSource. It takes the type that
 * VerifyApiServiceFactory returns and returns the type that VerifyDataSourceFactory reads from its
 * provider.
 */
package net.brisator.toolidependency.usermanagement.forgotpassword.verification.di;

import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.forgotpassword.verification.data.network.VerifyForgotPasswordApiService;
import net.brisator.toolidependency.usermanagement.forgotpassword.verification.data.network.VerifyForgotPasswordRemoteDataSource;

public final class VerifyRepositoryFactory
    implements dagger.internal.Factory {
  private final VerifyForgotPasswordModule module;

  /**
   * This provider is asked once per get() call, and its scope decides whether successive data
   * sources share one api service.
   */
  private final Provider<VerifyForgotPasswordApiService> serviceProvider;

  public VerifyRepositoryFactory(VerifyForgotPasswordModule module,
      Provider<VerifyForgotPasswordApiService> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public VerifyForgotPasswordRemoteDataSource get() {
    return provideRemoteDataSource(module, serviceProvider.get());
  }

  public static VerifyRepositoryFactory create(VerifyForgotPasswordModule module,
      Provider<VerifyForgotPasswordApiService> serviceProvider) {
    return new VerifyRepositoryFactory(module, serviceProvider);
  }

  public static VerifyForgotPasswordRemoteDataSource provideRemoteDataSource(
      VerifyForgotPasswordModule instance, VerifyForgotPasswordApiService service) {
    // checkNotNullFromProvides passes a non-null data source through unchanged and throws a
    // NullPointerException on null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideRemoteDataSource(service));
  }
}
