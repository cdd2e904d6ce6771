/*
 * Builds a PlayerAnalyticsViewModel from a RecordEventUseCase and a GetVodWatchingTimeUseCase. On
 * each provide() call both Providers are read, the record-event one first. The results go to
 * newInstance, which passes them in the same order to the view model constructor. Nothing is
 * cached, so each get() or provide() makes a separate view model.
 */
package net.brisator.toolidependency.tooliplayer.analytics.viewmodel;

import dagger.internal.Factory;
import javax.inject.Provider;

import net.brisator.toolidependency.analytics.usecase.RecordEventUseCase;
import net.brisator.toolidependency.tooliplayer.analytics.PlayerAnalyticsViewModel;
import net.brisator.toolidependency.vod.player.vodwatchingtime.di.GetVodWatchingTimeUseCase;

public final class PlayerAnalyticsViewModelFactory implements Factory {
  private final Provider<RecordEventUseCase> recordEventUseCaseProvider;

  private final Provider<GetVodWatchingTimeUseCase> getVodWatchingTimeUseCaseProvider;

  public PlayerAnalyticsViewModelFactory(Provider<RecordEventUseCase> recordEventUseCaseProvider,
      Provider<GetVodWatchingTimeUseCase> getVodWatchingTimeUseCaseProvider) {
    this.recordEventUseCaseProvider = recordEventUseCaseProvider;
    this.getVodWatchingTimeUseCaseProvider = getVodWatchingTimeUseCaseProvider;
  }

  /**
   * Returns Object because the class implements the raw Factory type; provide gives the same
   * result typed as PlayerAnalyticsViewModel.
   */
  @Override
  public Object get() {
    return provide();
  }

  public PlayerAnalyticsViewModel provide() {
    return newInstance(recordEventUseCaseProvider.get(), getVodWatchingTimeUseCaseProvider.get());
  }

  public static PlayerAnalyticsViewModelFactory create(
      Provider<RecordEventUseCase> recordEventUseCaseProvider,
      Provider<GetVodWatchingTimeUseCase> getVodWatchingTimeUseCaseProvider) {
    return new PlayerAnalyticsViewModelFactory(recordEventUseCaseProvider, getVodWatchingTimeUseCaseProvider);
  }

  /**
   * Can be called without a factory instance when both use cases are already at hand, bypassing
   * the providers entirely.
   */
  public static PlayerAnalyticsViewModel newInstance(RecordEventUseCase recordEventUseCase,
      GetVodWatchingTimeUseCase getVodWatchingTimeUseCase) {
    return new PlayerAnalyticsViewModel(recordEventUseCase, getVodWatchingTimeUseCase);
  }
}
