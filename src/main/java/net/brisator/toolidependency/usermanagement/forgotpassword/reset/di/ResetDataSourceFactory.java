/*
 * Turns a ResetForgotPasswordRemoteDataSource into a ResetForgotPasswordRepository through
 * ResetForgotPasswordModule.provideRepository, pulling the data source from its Provider on every
 * get() call. The static provideRepository holds the module call and the null check, so get() and
 * any caller that already has a data source share one path.
 */
package net.brisator.toolidependency.usermanagement.forgotpassword.reset.di;

import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.forgotpassword.reset.data.network.ResetForgotPasswordRemoteDataSource;
import net.brisator.toolidependency.usermanagement.forgotpassword.reset.domain.repository.ResetForgotPasswordRepository;

public final class ResetDataSourceFactory implements dagger.internal.Factory {
  private final ResetForgotPasswordModule module;

  /**
   * Supplies the ResetForgotPasswordRemoteDataSource that provideRepository wraps; the repository
   * is only what get() returns.
   */
  private final Provider<ResetForgotPasswordRemoteDataSource> repositoryProvider;

  public ResetDataSourceFactory(ResetForgotPasswordModule module,
      Provider<ResetForgotPasswordRemoteDataSource> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ResetForgotPasswordRepository get() {
    return provideRepository(module, repositoryProvider.get());
  }

  public static ResetDataSourceFactory create(ResetForgotPasswordModule module,
      Provider<ResetForgotPasswordRemoteDataSource> repositoryProvider) {
    return new ResetDataSourceFactory(module, repositoryProvider);
  }

  public static ResetForgotPasswordRepository provideRepository(ResetForgotPasswordModule instance,
      ResetForgotPasswordRemoteDataSource remoteDataSource) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideRepository(remoteDataSource));
  }
}
