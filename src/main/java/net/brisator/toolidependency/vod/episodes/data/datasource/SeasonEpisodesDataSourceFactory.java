/*
 * Builds a SeasonEpisodesDataSource from a SeasonEpisodesService supplied by an injected provider.
 * get() asks the provider for a service and passes it to newInstance, which calls the constructor
 * directly.
 */
package net.brisator.toolidependency.vod.episodes.data.datasource;

import dagger.internal.Factory;
import javax.inject.Provider;

import net.brisator.toolidependency.vod.episodes.data.datasource.service.SeasonEpisodesService;

public final class SeasonEpisodesDataSourceFactory implements Factory<SeasonEpisodesDataSource> {
  private final Provider<SeasonEpisodesService> serviceProvider;

  public SeasonEpisodesDataSourceFactory(Provider<SeasonEpisodesService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public SeasonEpisodesDataSource get() {
    // The provider is queried on each call, and newInstance uses new, so two get() calls yield two
    // distinct data sources.
    return newInstance(serviceProvider.get());
  }

  public static SeasonEpisodesDataSourceFactory create(Provider<SeasonEpisodesService> serviceProvider) {
    return new SeasonEpisodesDataSourceFactory(serviceProvider);
  }

  public static SeasonEpisodesDataSource newInstance(SeasonEpisodesService service) {
    return new SeasonEpisodesDataSource(service);
  }
}
