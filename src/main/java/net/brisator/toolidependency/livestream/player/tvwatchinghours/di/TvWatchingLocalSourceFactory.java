package net.brisator.toolidependency.livestream.player.tvwatchinghours.di;

import c.b.c_2;

import javax.a.a_2;

import net.brisator.toolidependency.livestream.player.tvwatchinghours.repository.TVWatchingTimeRepository;

/**
 * Each get() returns a new TVWatchingTimeUseCase built from whatever repository the provider
 * yields at that moment.
 */
public final class TvWatchingLocalSourceFactory implements c_2 {
  private final a_2<TVWatchingTimeRepository> repositoryProvider;

  public TvWatchingLocalSourceFactory(a_2<TVWatchingTimeRepository> repositoryProvider) {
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
      a_2<TVWatchingTimeRepository> repositoryProvider) {
    return new TvWatchingLocalSourceFactory(repositoryProvider);
  }

  /**
   * Shares the create name with the provider overload, so a bare null argument is ambiguous and
   * must be cast.
   */
  public static TVWatchingTimeUseCase create(TVWatchingTimeRepository repository) {
    return new TVWatchingTimeUseCase(repository);
  }
}
