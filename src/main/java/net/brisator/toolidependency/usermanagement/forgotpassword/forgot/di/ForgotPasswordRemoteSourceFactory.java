/*
 * Builds a ForgotPasswordRemoteDataSource by taking a ForgotPasswordApiService from
 * serviceProvider and passing it to ForgotPasswordModule.provideRemoteDataSource(). The module is
 * the only instance held directly, and the service is resolved per call. create() and the
 * constructor are interchangeable ways to wire the two inputs.
 */
package net.brisator.toolidependency.usermanagement.forgotpassword.forgot.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import net.brisator.toolidependency.usermanagement.forgotpassword.forgot.data.source.network.ForgotPasswordApiService;
import net.brisator.toolidependency.usermanagement.forgotpassword.forgot.data.source.network.ForgotPasswordRemoteDataSource;

public final class ForgotPasswordRemoteSourceFactory implements Factory {
  private final ForgotPasswordModule module;

  private final Provider<ForgotPasswordApiService> serviceProvider;

  public ForgotPasswordRemoteSourceFactory(
      ForgotPasswordModule module,
      Provider<ForgotPasswordApiService> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public ForgotPasswordRemoteDataSource provide() {
    // The service is fetched before the module runs, so an exception from serviceProvider.get()
    // surfaces here without the module being touched.
    return proxyProvideRemoteDataSource(module, serviceProvider.get());
  }

  public static ForgotPasswordRemoteSourceFactory create(
      ForgotPasswordModule module,
      Provider<ForgotPasswordApiService> serviceProvider) {
    return new ForgotPasswordRemoteSourceFactory(module, serviceProvider);
  }

  /**
   * Proxies {@link ForgotPasswordModule#provideRemoteDataSource(ForgotPasswordApiService)},
   * rejecting a null result.
   */
  public static ForgotPasswordRemoteDataSource proxyProvideRemoteDataSource(
      ForgotPasswordModule instance,
      ForgotPasswordApiService service) {
    // checkNotNullFromProvides turns a null data source into an immediate failure.
    return Preconditions.checkNotNullFromProvides(instance.provideRemoteDataSource(service));
  }
}
