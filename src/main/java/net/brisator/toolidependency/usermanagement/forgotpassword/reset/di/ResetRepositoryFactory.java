/*
 * Produces the ResetForgotPasswordRemoteDataSource by feeding a ResetForgotPasswordApiService from
 * serviceProvider into ResetForgotPasswordModule.provideRemoteDataSource. It takes the type that
 * ResetApiServiceFactory returns and returns the type that ResetDataSourceFactory reads from its
 * provider, which places it between those two factories.
 */
package net.brisator.toolidependency.usermanagement.forgotpassword.reset.di;

import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.forgotpassword.reset.data.network.ResetForgotPasswordApiService;
import net.brisator.toolidependency.usermanagement.forgotpassword.reset.data.network.ResetForgotPasswordRemoteDataSource;

public final class ResetRepositoryFactory implements dagger.internal.Factory {
  private final ResetForgotPasswordModule module;

  private final Provider<ResetForgotPasswordApiService> serviceProvider;

  public ResetRepositoryFactory(ResetForgotPasswordModule module,
      Provider<ResetForgotPasswordApiService> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public ResetForgotPasswordRemoteDataSource get() {
    // The api service is fetched on each call, so whether repeated get() calls share one service
    // depends on how serviceProvider is scoped.
    return provideRemoteDataSource(module, serviceProvider.get());
  }

  public static ResetRepositoryFactory create(ResetForgotPasswordModule module,
      Provider<ResetForgotPasswordApiService> serviceProvider) {
    return new ResetRepositoryFactory(module, serviceProvider);
  }

  public static ResetForgotPasswordRemoteDataSource provideRemoteDataSource(
      ResetForgotPasswordModule instance, ResetForgotPasswordApiService service) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideRemoteDataSource(service));
  }
}
