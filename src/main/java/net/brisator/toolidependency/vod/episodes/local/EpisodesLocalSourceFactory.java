/*
 * Produces a SeasonEpisodesViewModel from a GetSeasonEpisodesUseCase obtained through the
 * localSourceProvider field. get() resolves the use case and delegates to newInstance, which can
 * also be called on its own when the use case is already at hand.
 */
package net.brisator.toolidependency.vod.episodes.local;

import dagger.internal.Factory;
import javax.inject.Provider;

import net.brisator.toolidependency.vod.episodes.presentation.GetSeasonEpisodesUseCase;

public final class EpisodesLocalSourceFactory implements Factory<SeasonEpisodesViewModel> {
  private final Provider<GetSeasonEpisodesUseCase> localSourceProvider;

  public EpisodesLocalSourceFactory(Provider<GetSeasonEpisodesUseCase> localSourceProvider) {
    this.localSourceProvider = localSourceProvider;
  }

  @Override
  public SeasonEpisodesViewModel get() {
    // Each call constructs a new view model, since newInstance always uses new.
    return newInstance(localSourceProvider.get());
  }

  public static EpisodesLocalSourceFactory create(
      Provider<GetSeasonEpisodesUseCase> localSourceProvider) {
    return new EpisodesLocalSourceFactory(localSourceProvider);
  }

  public static SeasonEpisodesViewModel newInstance(GetSeasonEpisodesUseCase useCase) {
    return new SeasonEpisodesViewModel(useCase);
  }
}
