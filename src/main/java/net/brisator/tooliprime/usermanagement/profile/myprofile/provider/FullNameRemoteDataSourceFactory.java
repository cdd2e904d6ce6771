/*
 * Turns a FullNameServiceAPI into a FullNameRemoteDataSource through
 * MyProfileModule.provideFullNameDataSource, resolving the API only when get runs. The API is the
 * type FullNameServiceAPIFactory produces.
 */
package net.brisator.tooliprime.usermanagement.profile.myprofile.provider;

import dagger.internal.Factory;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.profile.fullname.data.source.remote.FullNameRemoteDataSource;
import net.brisator.toolidependency.usermanagement.profile.fullname.data.source.remote.network.FullNameServiceAPI;

public final class FullNameRemoteDataSourceFactory implements Factory<FullNameRemoteDataSource> {
  private final MyProfileModule module;

  private final Provider<FullNameServiceAPI> apiProvider;

  public FullNameRemoteDataSourceFactory(MyProfileModule module,
      Provider<FullNameServiceAPI> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public FullNameRemoteDataSource get() {
    // Every call asks the API provider again and builds a new data source through the module; this
    // class stores neither.
    return provideFullNameDataSource(module, apiProvider.get());
  }

  public static FullNameRemoteDataSourceFactory create(MyProfileModule module,
      Provider<FullNameServiceAPI> apiProvider) {
    return new FullNameRemoteDataSourceFactory(module, apiProvider);
  }

  public static FullNameRemoteDataSource provideFullNameDataSource(MyProfileModule module,
      FullNameServiceAPI api) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideFullNameDataSource(api));
  }
}
