/*
 * Assembles a GetSeasonEpisodesUseCase from two injected dependencies: a SeasonEpisodesRepository
 * read through presenterProvider and UserPreferences read through signinDataProvider. get()
 * resolves both providers and forwards them to newInstance, which passes them straight to the use
 * case constructor.
 */
package net.brisator.toolidependency.vod.episodes.presentation;

import dagger.internal.Factory;
import javax.inject.Provider;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.vod.episodes.domain.repository.SeasonEpisodesRepository;

public final class EpisodesPresenterFactory implements Factory<GetSeasonEpisodesUseCase> {
  private final Provider<SeasonEpisodesRepository> presenterProvider;

  private final Provider<UserPreferences> signinDataProvider;

  public EpisodesPresenterFactory(
      Provider<SeasonEpisodesRepository> presenterProvider,
      Provider<UserPreferences> signinDataProvider) {
    this.presenterProvider = presenterProvider;
    this.signinDataProvider = signinDataProvider;
  }

  @Override
  public GetSeasonEpisodesUseCase get() {
    // The providers are resolved left to right, repository first, matching the parameter order of
    // newInstance; the two types differ, so swapping them would not compile.
    return newInstance(presenterProvider.get(), signinDataProvider.get());
  }

  public static EpisodesPresenterFactory create(
      Provider<SeasonEpisodesRepository> presenterProvider,
      Provider<UserPreferences> signinDataProvider) {
    return new EpisodesPresenterFactory(presenterProvider, signinDataProvider);
  }

  public static GetSeasonEpisodesUseCase newInstance(SeasonEpisodesRepository repository,
      UserPreferences userPreferences) {
    return new GetSeasonEpisodesUseCase(repository, userPreferences);
  }
}
