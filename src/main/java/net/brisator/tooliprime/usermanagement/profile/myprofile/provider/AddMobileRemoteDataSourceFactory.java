/*
 * Turns an AddMobileAPI into an AddMobileRemoteDataSource through
 * MyProfileModule.provideAddMobileDataSource, resolving the API from its provider each time get
 * runs. Its output is the input that AddMobileRepositoryFactory asks for.
 */
package net.brisator.tooliprime.usermanagement.profile.myprofile.provider;

import dagger.internal.Factory;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.profile.addmobile.data.source.remote.AddMobileAPI;
import net.brisator.toolidependency.usermanagement.profile.addmobile.data.source.remote.service.AddMobileRemoteDataSource;

public final class AddMobileRemoteDataSourceFactory implements Factory<AddMobileRemoteDataSource> {
  private final MyProfileModule module;

  private final Provider<AddMobileAPI> apiProvider;

  public AddMobileRemoteDataSourceFactory(MyProfileModule module,
      Provider<AddMobileAPI> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public AddMobileRemoteDataSource get() {
    return provideAddMobileDataSource(module, apiProvider.get());
  }

  public static AddMobileRemoteDataSourceFactory create(MyProfileModule module,
      Provider<AddMobileAPI> apiProvider) {
    // Does the same as the public constructor; neither touches the provider, so the API is only
    // resolved when get runs.
    return new AddMobileRemoteDataSourceFactory(module, apiProvider);
  }

  public static AddMobileRemoteDataSource provideAddMobileDataSource(MyProfileModule module,
      AddMobileAPI api) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // callers never receive a null data source.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideAddMobileDataSource(api));
  }
}
