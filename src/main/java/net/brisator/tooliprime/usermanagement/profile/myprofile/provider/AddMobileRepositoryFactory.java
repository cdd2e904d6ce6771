/*
 * Supplies an AddMobileRepository by resolving an AddMobileRemoteDataSource and passing it to
 * MyProfileModule.provideAddMobileRepository. It links AddMobileRemoteDataSourceFactory, whose
 * output it consumes, to AddMobileUseCaseFactory, which consumes its result.
 */
package net.brisator.tooliprime.usermanagement.profile.myprofile.provider;

import dagger.internal.Factory;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.profile.addmobile.data.source.remote.service.AddMobileRemoteDataSource;
import net.brisator.toolidependency.usermanagement.profile.addmobile.repository.AddMobileRepository;

public final class AddMobileRepositoryFactory implements Factory<AddMobileRepository> {
  private final MyProfileModule module;

  private final Provider<AddMobileRemoteDataSource> remoteDataSourceProvider;

  public AddMobileRepositoryFactory(MyProfileModule module,
      Provider<AddMobileRemoteDataSource> remoteDataSourceProvider) {
    this.module = module;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public AddMobileRepository get() {
    // No result is kept here: every call resolves the data source provider again and builds
    // through the module again, so any sharing of repositories depends on how that provider and
    // the module behave.
    return provideAddMobileRepository(module, remoteDataSourceProvider.get());
  }

  public static AddMobileRepositoryFactory create(MyProfileModule module,
      Provider<AddMobileRemoteDataSource> remoteDataSourceProvider) {
    return new AddMobileRepositoryFactory(module, remoteDataSourceProvider);
  }

  public static AddMobileRepository provideAddMobileRepository(MyProfileModule module,
      AddMobileRemoteDataSource remoteDataSource) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideAddMobileRepository(remoteDataSource));
  }
}
