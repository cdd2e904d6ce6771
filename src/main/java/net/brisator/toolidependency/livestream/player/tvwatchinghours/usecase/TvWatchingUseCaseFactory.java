/*
 * Creates a TVWatchingTimeViewModel for each request, passing it the TVWatchingTimeUseCase read
 * from the injected Provider at that moment; get() routes through provideUseCase() to the static
 * create overload that calls the constructor.
 */
package net.brisator.toolidependency.livestream.player.tvwatchinghours.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.livestream.player.tvwatchinghours.di.TVWatchingTimeUseCase;

public final class TvWatchingUseCaseFactory implements Factory {
  /**
   * Resolved only when a view model is built, not when this factory is created.
   */
  private final Provider<TVWatchingTimeUseCase> localSourceProvider;

  public TvWatchingUseCaseFactory(Provider<TVWatchingTimeUseCase> localSourceProvider) {
    this.localSourceProvider = localSourceProvider;
  }

  @Override
  public Object get() {
    return provideUseCase();
  }

  public TVWatchingTimeViewModel provideUseCase() {
    return create(localSourceProvider.get());
  }

  public static TvWatchingUseCaseFactory create(
      Provider<TVWatchingTimeUseCase> localSourceProvider) {
    return new TvWatchingUseCaseFactory(localSourceProvider);
  }

  public static TVWatchingTimeViewModel create(TVWatchingTimeUseCase localSource) {
    return new TVWatchingTimeViewModel(localSource);
  }
}
