/*
 * Supplies SeasonEpisodesRepositoryImpl objects, each wrapping a SeasonEpisodesDataSource taken
 * from the injected provider. create builds the factory from that provider, and newInstance offers
 * the same construction to callers that already hold a data source.
 */
package net.brisator.toolidependency.vod.episodes.data.remote;

import dagger.internal.Factory;
import javax.inject.Provider;

import net.brisator.toolidependency.vod.episodes.data.datasource.SeasonEpisodesDataSource;

public final class EpisodesRemoteSourceFactory implements Factory<SeasonEpisodesRepositoryImpl> {
  private final Provider<SeasonEpisodesDataSource> datasourceProvider;

  public EpisodesRemoteSourceFactory(Provider<SeasonEpisodesDataSource> datasourceProvider) {
    this.datasourceProvider = datasourceProvider;
  }

  @Override
  public SeasonEpisodesRepositoryImpl get() {
    // Nothing is cached here: every get() fetches a data source and constructs a fresh repository
    // around it.
    return newInstance(datasourceProvider.get());
  }

  public static EpisodesRemoteSourceFactory create(
      Provider<SeasonEpisodesDataSource> datasourceProvider) {
    return new EpisodesRemoteSourceFactory(datasourceProvider);
  }

  public static SeasonEpisodesRepositoryImpl newInstance(SeasonEpisodesDataSource datasource) {
    return new SeasonEpisodesRepositoryImpl(datasource);
  }
}
