/*
 * Wraps an EmailAPI into an EmailRemoteSource through MyProfileModule.provideEmailDataSource,
 * resolving the API from its provider each time get runs. EmailServiceAPIFactory supplies the API
 * type it needs, and EmailRepositoryFactory consumes what it returns.
 */
package net.brisator.tooliprime.usermanagement.profile.myprofile.provider;

import dagger.internal.Factory;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.profile.email.data.source.remote.EmailAPI;
import net.brisator.toolidependency.usermanagement.profile.email.data.source.remote.datasource.EmailRemoteSource;

public final class EmailRemoteDataSourceFactory implements Factory<EmailRemoteSource> {
  private final MyProfileModule module;

  private final Provider<EmailAPI> apiProvider;

  public EmailRemoteDataSourceFactory(MyProfileModule module,
      Provider<EmailAPI> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public EmailRemoteSource get() {
    return provideEmailDataSource(module, apiProvider.get());
  }

  public static EmailRemoteDataSourceFactory create(MyProfileModule module,
      Provider<EmailAPI> apiProvider) {
    return new EmailRemoteDataSourceFactory(module, apiProvider);
  }

  public static EmailRemoteSource provideEmailDataSource(MyProfileModule module,
      EmailAPI api) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so a
    // null source never reaches the repository.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideEmailDataSource(api));
  }
}
