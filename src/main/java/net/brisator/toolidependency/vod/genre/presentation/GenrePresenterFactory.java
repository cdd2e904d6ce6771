/*
 * Supplies GetVodGenresUseCase instances, each built by newInstance around the VodGenresRepository
 * that the injected provider returns; create is the static way to obtain the factory itself.
 */
package net.brisator.toolidependency.vod.genre.presentation;

import dagger.internal.Factory;
import javax.inject.Provider;

import net.brisator.toolidependency.vod.genre.repository.VodGenresRepository;

public final class GenrePresenterFactory implements Factory<GetVodGenresUseCase> {
  private final Provider<VodGenresRepository> repositoryProvider;

  public GenrePresenterFactory(Provider<VodGenresRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetVodGenresUseCase get() {
    // The repository is fetched anew on each call, and a fresh use case wraps it.
    return newInstance(repositoryProvider.get());
  }

  public static GenrePresenterFactory create(Provider<VodGenresRepository> repositoryProvider) {
    return new GenrePresenterFactory(repositoryProvider);
  }

  public static GetVodGenresUseCase newInstance(VodGenresRepository repository) {
    return new GetVodGenresUseCase(repository);
  }
}
