/*
 * Produces a ForgotPasswordRepository by fetching a ForgotPasswordRemoteDataSource from its
 * provider and passing it, with the stored ForgotPasswordModule, to provideRepository(). get()
 * satisfies the untyped Factory interface by delegating to provide(), which returns the typed
 * result. The static proxyProvideRepository() does the same work for callers that already hold
 * both inputs.
 */
package net.brisator.toolidependency.usermanagement.forgotpassword.forgot.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import net.brisator.toolidependency.usermanagement.forgotpassword.forgot.data.source.network.ForgotPasswordRemoteDataSource;
import net.brisator.toolidependency.usermanagement.forgotpassword.forgot.repository.ForgotPasswordRepository;

public final class ForgotPasswordDataSourceFactory implements Factory {
  private final ForgotPasswordModule module;

  private final Provider<ForgotPasswordRemoteDataSource> remoteSourceProvider;

  public ForgotPasswordDataSourceFactory(
      ForgotPasswordModule module,
      Provider<ForgotPasswordRemoteDataSource> remoteSourceProvider) {
    this.module = module;
    this.remoteSourceProvider = remoteSourceProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public ForgotPasswordRepository provide() {
    // A fresh get() on the remote source provider runs on every call. Nothing is memoized, so
    // repeated provide() calls invoke provideRepository() repeatedly.
    return proxyProvideRepository(module, remoteSourceProvider.get());
  }

  public static ForgotPasswordDataSourceFactory create(
      ForgotPasswordModule module,
      Provider<ForgotPasswordRemoteDataSource> remoteSourceProvider) {
    return new ForgotPasswordDataSourceFactory(module, remoteSourceProvider);
  }

  /**
   * Proxies {@link ForgotPasswordModule#provideRepository(ForgotPasswordRemoteDataSource)},
   * rejecting a null result.
   */
  public static ForgotPasswordRepository proxyProvideRepository(
      ForgotPasswordModule instance,
      ForgotPasswordRemoteDataSource remoteSource) {
    return Preconditions.checkNotNullFromProvides(instance.provideRepository(remoteSource));
  }
}
