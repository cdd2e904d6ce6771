package net.brisator.toolidependency.appconfigurations.factories;

import c.b.c_2;
import c.b.f_2;

import net.brisator.toolidependency.appconfigurations.domain.repository.AppConfigurationsRepository;
import net.brisator.toolidependency.appconfigurations.data.repository.AppConfigurationsRepositoryImp;

/**
 * Exposes the AppConfigurationsRepositoryImp as the AppConfigurationsRepository interface through
 * AppConfigurationsModule.bindRepository.
 */
public final class AppConfigurationsRepositoryFactory implements c_2<AppConfigurationsRepository> {
  private final AppConfigurationsModule module;

  private final javax.a.a_2<AppConfigurationsRepositoryImp> dataSourceProvider;

  public AppConfigurationsRepositoryFactory(AppConfigurationsModule module,
      javax.a.a_2<AppConfigurationsRepositoryImp> dataSourceProvider) {
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public AppConfigurationsRepository get() {
    // The implementation is fetched from dataSourceProvider on each call, so constructing the
    // factory resolves nothing.
    return provideRepository(module, dataSourceProvider.get());
  }

  public static AppConfigurationsRepositoryFactory create(AppConfigurationsModule module,
      javax.a.a_2<AppConfigurationsRepositoryImp> dataSourceProvider) {
    return new AppConfigurationsRepositoryFactory(module, dataSourceProvider);
  }

  public static AppConfigurationsRepository provideRepository(AppConfigurationsModule instance,
      AppConfigurationsRepositoryImp repository) {
    return f_2.b(instance.bindRepository(repository));
  }
}
