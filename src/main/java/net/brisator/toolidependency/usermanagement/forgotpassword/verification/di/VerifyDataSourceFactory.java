/*
 * Wraps a VerifyForgotPasswordRemoteDataSource into a VerifyForgotPasswordRepository via
 * VerifyForgotPasswordModule.provideRepository, asking repositoryProvider for the data source on
 * every get() call. Its output is the repository type that VerifyUseCaseFactory takes as its first
 * input.
 */
package net.brisator.toolidependency.usermanagement.forgotpassword.verification.di;

import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.forgotpassword.verification.data.network.VerifyForgotPasswordRemoteDataSource;
import net.brisator.toolidependency.usermanagement.forgotpassword.verification.repository.VerifyForgotPasswordRepository;

public final class VerifyDataSourceFactory implements dagger.internal.Factory {
  private final VerifyForgotPasswordModule module;

  /**
   * Yields the remote data source handed to provideRepository; the repository is only what get()
   * returns.
   */
  private final Provider<VerifyForgotPasswordRemoteDataSource> repositoryProvider;

  public VerifyDataSourceFactory(VerifyForgotPasswordModule module,
      Provider<VerifyForgotPasswordRemoteDataSource> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public VerifyForgotPasswordRepository get() {
    return provideRepository(module, repositoryProvider.get());
  }

  public static VerifyDataSourceFactory create(VerifyForgotPasswordModule module,
      Provider<VerifyForgotPasswordRemoteDataSource> repositoryProvider) {
    return new VerifyDataSourceFactory(module, repositoryProvider);
  }

  public static VerifyForgotPasswordRepository provideRepository(
      VerifyForgotPasswordModule instance, VerifyForgotPasswordRemoteDataSource remoteDataSource) {
    // A null from the module method raises a NullPointerException here instead of reaching the use
    // case.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideRepository(remoteDataSource));
  }
}
