/*
 * Supplies an AppConfigurationsRemoteDataSource by taking an AppConfigurationsApiService from its
 * provider and handing it to AppConfigurationsModule.provideRemoteDataSource. It sits between the
 * API service built by AppConfigurationsApiServiceFactory and the repository built by
 * AppConfigurationsDataSourceFactory. Both get and provideNetwork share one module call.
 */
package net.brisator.toolidependency.appconfigurations.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.brisator.toolidependency.appconfigurations.data.source.remote.network.AppConfigurationsRemoteDataSource;
import net.brisator.toolidependency.appconfigurations.data.source.remote.network.retrofit.AppConfigurationsApiService;

public final class AppConfigurationsNetworkFactory implements Factory<AppConfigurationsRemoteDataSource> {
  private final AppConfigurationsModule module;

  private final javax.inject.Provider<AppConfigurationsApiService> apiServiceProvider;

  public AppConfigurationsNetworkFactory(AppConfigurationsModule module,
      javax.inject.Provider<AppConfigurationsApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public AppConfigurationsRemoteDataSource get() {
    // The API service is fetched from the provider each time, and the module is called again.
    return provideNetwork(module, apiServiceProvider.get());
  }

  public static AppConfigurationsNetworkFactory create(AppConfigurationsModule module,
      javax.inject.Provider<AppConfigurationsApiService> apiServiceProvider) {
    return new AppConfigurationsNetworkFactory(module, apiServiceProvider);
  }

  public static AppConfigurationsRemoteDataSource provideNetwork(AppConfigurationsModule instance,
      AppConfigurationsApiService apiService) {
    // The module method called is provideRemoteDataSource. It must not return null, or this
    // throws.
    return Preconditions.checkNotNullFromProvides(instance.provideRemoteDataSource(apiService));
  }
}
