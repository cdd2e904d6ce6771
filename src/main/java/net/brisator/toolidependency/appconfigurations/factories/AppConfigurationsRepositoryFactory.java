/*
 * Turns the concrete AppConfigurationsRepositoryImp into the AppConfigurationsRepository
 * interface. It takes the implementation from its provider and passes it to
 * AppConfigurationsModule.provideRepository. This is the last step after the API service, remote
 * source and concrete repository factories.
 */
package net.brisator.toolidependency.appconfigurations.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.brisator.toolidependency.appconfigurations.domain.repository.AppConfigurationsRepository;
import net.brisator.toolidependency.appconfigurations.data.repository.AppConfigurationsRepositoryImp;

public final class AppConfigurationsRepositoryFactory implements Factory<AppConfigurationsRepository> {
  private final AppConfigurationsModule module;

  private final javax.inject.Provider<AppConfigurationsRepositoryImp> dataSourceProvider;

  public AppConfigurationsRepositoryFactory(AppConfigurationsModule module,
      javax.inject.Provider<AppConfigurationsRepositoryImp> dataSourceProvider) {
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public AppConfigurationsRepository get() {
    // The concrete repository is taken from the provider on every call, with no caching here.
    return provideRepository(module, dataSourceProvider.get());
  }

  public static AppConfigurationsRepositoryFactory create(AppConfigurationsModule module,
      javax.inject.Provider<AppConfigurationsRepositoryImp> dataSourceProvider) {
    return new AppConfigurationsRepositoryFactory(module, dataSourceProvider);
  }

  public static AppConfigurationsRepository provideRepository(AppConfigurationsModule instance,
      AppConfigurationsRepositoryImp repository) {
    // The result is whatever the module's provideRepository returns. Null from it makes
    // checkNotNullFromProvides throw.
    return Preconditions.checkNotNullFromProvides(instance.provideRepository(repository));
  }
}
