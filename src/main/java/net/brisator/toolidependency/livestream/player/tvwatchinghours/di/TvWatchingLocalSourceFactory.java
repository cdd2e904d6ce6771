/*
 * Supplies TVWatchingTimeUseCase objects: provideLocalSource() fetches a TVWatchingTimeRepository
 * from the injected Provider and passes it to the static create overload, which constructs a new
 * use case per call.
 */
package net.brisator.toolidependency.livestream.player.tvwatchinghours.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.livestream.player.tvwatchinghours.repository.TVWatchingTimeRepository;

public final class TvWatchingLocalSourceFactory implements Factory {
  /**
   * Typed as TVWatchingTimeRepository rather than the Impl class, so whatever object the Provider
   * supplies is passed on.
   */
  private final Provider<TVWatchingTimeRepository> repositoryProvider;

  public TvWatchingLocalSourceFactory(Provider<TVWatchingTimeRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public Object get() {
    return provideLocalSource();
  }

  public TVWatchingTimeUseCase provideLocalSource() {
    return create(repositoryProvider.get());
  }

  public static TvWatchingLocalSourceFactory create(
      Provider<TVWatchingTimeRepository> repositoryProvider) {
    return new TvWatchingLocalSourceFactory(repositoryProvider);
  }

  public static TVWatchingTimeUseCase create(TVWatchingTimeRepository repository) {
    return new TVWatchingTimeUseCase(repository);
  }
}
