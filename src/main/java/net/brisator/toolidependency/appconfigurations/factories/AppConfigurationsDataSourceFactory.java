/*
 * Supplies the concrete AppConfigurationsRepositoryImp by taking an
 * AppConfigurationsRemoteDataSource from its provider and passing it to
 * AppConfigurationsModule.provideRepositoryImp. Its input is the type
 * AppConfigurationsNetworkFactory produces. Its output is what AppConfigurationsRepositoryFactory
 * consumes.
 */
package net.brisator.toolidependency.appconfigurations.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.brisator.toolidependency.appconfigurations.data.repository.AppConfigurationsRepositoryImp;
import net.brisator.toolidependency.appconfigurations.data.source.remote.network.AppConfigurationsRemoteDataSource;

public final class AppConfigurationsDataSourceFactory implements Factory<AppConfigurationsRepositoryImp> {
  private final AppConfigurationsModule module;

  private final javax.inject.Provider<AppConfigurationsRemoteDataSource> networkProvider;

  public AppConfigurationsDataSourceFactory(AppConfigurationsModule module,
      javax.inject.Provider<AppConfigurationsRemoteDataSource> networkProvider) {
    this.module = module;
    this.networkProvider = networkProvider;
  }

  @Override
  public AppConfigurationsRepositoryImp get() {
    // Every call fetches the remote source again and calls the module again, so no instance is
    // cached here.
    return provideDataSource(module, networkProvider.get());
  }

  public static AppConfigurationsDataSourceFactory create(AppConfigurationsModule module,
      javax.inject.Provider<AppConfigurationsRemoteDataSource> networkProvider) {
    return new AppConfigurationsDataSourceFactory(module, networkProvider);
  }

  public static AppConfigurationsRepositoryImp provideDataSource(AppConfigurationsModule instance,
      AppConfigurationsRemoteDataSource remote) {
    // The module method called is provideRepositoryImp. A null result throws instead of being
    // returned.
    return Preconditions.checkNotNullFromProvides(instance.provideRepositoryImp(remote));
  }
}
