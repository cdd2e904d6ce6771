/*
 * Supplies an EmailRepository by resolving an EmailRemoteSource and handing it to
 * MyProfileModule.provideEmailRepository. It consumes the EmailRemoteDataSourceFactory output, and
 * its result is the repository type EmailUseCaseFactory asks for.
 */
package net.brisator.tooliprime.usermanagement.profile.myprofile.provider;

import dagger.internal.Factory;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.profile.email.data.source.remote.datasource.EmailRemoteSource;
import net.brisator.toolidependency.usermanagement.profile.email.repository.EmailRepository;

public final class EmailRepositoryFactory implements Factory<EmailRepository> {
  private final MyProfileModule module;

  private final Provider<EmailRemoteSource> remoteSourceProvider;

  public EmailRepositoryFactory(MyProfileModule module,
      Provider<EmailRemoteSource> remoteSourceProvider) {
    this.module = module;
    this.remoteSourceProvider = remoteSourceProvider;
  }

  @Override
  public EmailRepository get() {
    // Resolves the remote source on every call and keeps nothing, so whether two calls share a
    // repository depends on the provider and the module, not on this class.
    return provideEmailRepository(module, remoteSourceProvider.get());
  }

  public static EmailRepositoryFactory create(MyProfileModule module,
      Provider<EmailRemoteSource> remoteSourceProvider) {
    return new EmailRepositoryFactory(module, remoteSourceProvider);
  }

  /**
   * Static entry that skips the provider, for callers already holding an EmailRemoteSource. The
   * module result passes through Preconditions.checkNotNullFromProvides.
   */
  public static EmailRepository provideEmailRepository(MyProfileModule module,
      EmailRemoteSource remoteSource) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideEmailRepository(remoteSource));
  }
}
