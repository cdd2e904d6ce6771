/*
 * Builds a GenresViewModel from two use cases for dependency injection. provide() reads one value
 * from each provider per call and passes them to newInstance in constructor order: the
 * GetVodGenresUseCase first, then the GetUserVodGenresUseCase. The constructor and create() only
 * store the providers, so no use case is obtained until get() or provide() runs.
 */
package net.brisator.toolidependency.vod.genre.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.vod.genre.presentation.GetUserVodGenresUseCase;
import net.brisator.toolidependency.vod.genre.presentation.GetVodGenresUseCase;

public final class VodGenreUseCaseFactory implements Factory {
  /**
   * Supplies the GetVodGenresUseCase, the view model's first constructor argument.
   */
  private final Provider<GetVodGenresUseCase> repositoryProvider;

  /**
   * Supplies the GetUserVodGenresUseCase, the view model's second constructor argument.
   */
  private final Provider<GetUserVodGenresUseCase> remoteSourceProvider;

  public VodGenreUseCaseFactory(
      Provider<GetVodGenresUseCase> repositoryProvider,
      Provider<GetUserVodGenresUseCase> remoteSourceProvider) {
    this.repositoryProvider = repositoryProvider;
    this.remoteSourceProvider = remoteSourceProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public GenresViewModel provide() {
    return newInstance(repositoryProvider.get(), remoteSourceProvider.get());
  }

  public static VodGenreUseCaseFactory create(
      Provider<GetVodGenresUseCase> repositoryProvider,
      Provider<GetUserVodGenresUseCase> remoteSourceProvider) {
    return new VodGenreUseCaseFactory(repositoryProvider, remoteSourceProvider);
  }

  public static GenresViewModel newInstance(
      GetVodGenresUseCase getVodGenresUseCase, GetUserVodGenresUseCase getUserVodGenresUseCase) {
    return new GenresViewModel(getVodGenresUseCase, getUserVodGenresUseCase);
  }
}
