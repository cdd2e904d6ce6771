/*
 * Wraps a VerifyAPI into a VerifyRemoteDataSource through MyProfileModule.provideVerifyDataSource,
 * resolving the API from its provider each time get runs. VerifyServiceAPIFactory supplies the
 * API, and VerifyRepositoryFactory consumes the result.
 */
package net.brisator.tooliprime.usermanagement.profile.myprofile.provider;

import dagger.internal.Factory;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.profile.verify.data.source.remote.VerifyAPI;
import net.brisator.toolidependency.usermanagement.profile.verify.data.source.remote.datasource.VerifyRemoteDataSource;

public final class VerifyRemoteDataSourceFactory implements Factory<VerifyRemoteDataSource> {
  private final MyProfileModule module;

  private final Provider<VerifyAPI> apiProvider;

  public VerifyRemoteDataSourceFactory(MyProfileModule module,
      Provider<VerifyAPI> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public VerifyRemoteDataSource get() {
    return provideVerifyDataSource(module, apiProvider.get());
  }

  public static VerifyRemoteDataSourceFactory create(MyProfileModule module,
      Provider<VerifyAPI> apiProvider) {
    // Equivalent to the constructor; the API is not resolved until get.
    return new VerifyRemoteDataSourceFactory(module, apiProvider);
  }

  public static VerifyRemoteDataSource provideVerifyDataSource(MyProfileModule module,
      VerifyAPI api) {
    // A null data source from the module is rejected with a NullPointerException by
    // checkNotNullFromProvides.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideVerifyDataSource(api));
  }
}
