/*
 * Obtains the bound SeasonEpisodesRepository by calling provideSeasonEpisodesRepository on a
 * SeasonEpisodesModule, passing a SeasonEpisodesRepositoryImpl from the injected provider. get()
 * fetches the implementation, then newInstance invokes the module method and checks its result.
 */
package net.brisator.toolidependency.vod.episodes.repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import net.brisator.toolidependency.vod.episodes.data.remote.SeasonEpisodesRepositoryImpl;
import net.brisator.toolidependency.vod.episodes.domain.repository.SeasonEpisodesRepository;

public final class EpisodesRepositoryFactory implements Factory<SeasonEpisodesRepository> {
  /**
   * Held directly rather than behind a Provider, so the same module object serves every get()
   * call.
   */
  private final SeasonEpisodesModule repositoryProvider;

  private final Provider<SeasonEpisodesRepositoryImpl> remoteSourceProvider;

  public EpisodesRepositoryFactory(SeasonEpisodesModule repositoryProvider,
      Provider<SeasonEpisodesRepositoryImpl> remoteSourceProvider) {
    this.repositoryProvider = repositoryProvider;
    this.remoteSourceProvider = remoteSourceProvider;
  }

  @Override
  public SeasonEpisodesRepository get() {
    return newInstance(repositoryProvider, remoteSourceProvider.get());
  }

  public static EpisodesRepositoryFactory create(SeasonEpisodesModule repositoryProvider,
      Provider<SeasonEpisodesRepositoryImpl> remoteSourceProvider) {
    return new EpisodesRepositoryFactory(repositoryProvider, remoteSourceProvider);
  }

  public static SeasonEpisodesRepository newInstance(SeasonEpisodesModule instance,
      SeasonEpisodesRepositoryImpl remoteSource) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive a null repository.
    return Preconditions.checkNotNullFromProvides(instance.provideSeasonEpisodesRepository(remoteSource));
  }
}
