/*
 * Creates GetUserVodGenresUseCase objects from a VodGenresRepository and the UserPreferences, each
 * taken from its own injected provider. get() resolves both and forwards them to newInstance,
 * which invokes the use case constructor directly.
 */
package net.brisator.toolidependency.vod.genre.presentation;

import dagger.internal.Factory;
import javax.inject.Provider;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.vod.genre.repository.VodGenresRepository;

public final class GenreInteractorFactory implements Factory<GetUserVodGenresUseCase> {
  private final Provider<VodGenresRepository> repositoryProvider;

  private final Provider<UserPreferences> signinDataProvider;

  public GenreInteractorFactory(Provider<VodGenresRepository> repositoryProvider,
      Provider<UserPreferences> signinDataProvider) {
    this.repositoryProvider = repositoryProvider;
    this.signinDataProvider = signinDataProvider;
  }

  @Override
  public GetUserVodGenresUseCase get() {
    // The repository is resolved before the preferences, in the order newInstance expects; every
    // call constructs a new use case because newInstance uses new.
    return newInstance(repositoryProvider.get(), signinDataProvider.get());
  }

  public static GenreInteractorFactory create(Provider<VodGenresRepository> repositoryProvider,
      Provider<UserPreferences> signinDataProvider) {
    return new GenreInteractorFactory(repositoryProvider, signinDataProvider);
  }

  public static GetUserVodGenresUseCase newInstance(VodGenresRepository repository,
      UserPreferences userPreferences) {
    return new GetUserVodGenresUseCase(repository, userPreferences);
  }
}
