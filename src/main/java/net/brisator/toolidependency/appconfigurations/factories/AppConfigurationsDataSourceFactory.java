package net.brisator.toolidependency.appconfigurations.factories;

import c.b.c_2;
import c.b.f_2;

import net.brisator.toolidependency.appconfigurations.data.repository.AppConfigurationsRepositoryImp;
import net.brisator.toolidependency.appconfigurations.data.source.remote.network.AppConfigurationsRemoteDataSource;

/**
 * Yields the AppConfigurationsRepositoryImp that AppConfigurationsModule.bindDataSource builds
 * from the remote data source networkProvider returns.
 */
public final class AppConfigurationsDataSourceFactory implements c_2<AppConfigurationsRepositoryImp> {
  private final AppConfigurationsModule module;

  private final javax.a.a_2<AppConfigurationsRemoteDataSource> networkProvider;

  public AppConfigurationsDataSourceFactory(AppConfigurationsModule module,
      javax.a.a_2<AppConfigurationsRemoteDataSource> networkProvider) {
    this.module = module;
    this.networkProvider = networkProvider;
  }

  @Override
  public AppConfigurationsRepositoryImp get() {
    // Sits between the remote data source and bindRepository in the chain; nothing is resolved
    // until get() runs.
    return provideDataSource(module, networkProvider.get());
  }

  public static AppConfigurationsDataSourceFactory create(AppConfigurationsModule module,
      javax.a.a_2<AppConfigurationsRemoteDataSource> networkProvider) {
    return new AppConfigurationsDataSourceFactory(module, networkProvider);
  }

  public static AppConfigurationsRepositoryImp provideDataSource(AppConfigurationsModule instance,
      AppConfigurationsRemoteDataSource remote) {
    return f_2.b(instance.bindDataSource(remote));
  }
}
