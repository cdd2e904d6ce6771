package net.brisator.toolidependency.tooliplayer.analytics.viewmodel;

import c.b.c_2;
import javax.a.a_2;

import net.brisator.toolidependency.analytics.usecase.RecordEventUseCase;
import net.brisator.toolidependency.vod.player.vodwatchingtime.di.GetVodWatchingTimeUseCase;

/**
 * Produces a new PlayerAnalyticsViewModel per call, combining event recording with the VOD
 * watching-time lookup.
 */
public final class PlayerAnalyticsViewModelFactory implements c_2 {
  private final a_2<RecordEventUseCase> recordEventUseCaseProvider;

  private final a_2<GetVodWatchingTimeUseCase> getVodWatchingTimeUseCaseProvider;

  public PlayerAnalyticsViewModelFactory(a_2<RecordEventUseCase> recordEventUseCaseProvider,
      a_2<GetVodWatchingTimeUseCase> getVodWatchingTimeUseCaseProvider) {
    this.recordEventUseCaseProvider = recordEventUseCaseProvider;
    this.getVodWatchingTimeUseCaseProvider = getVodWatchingTimeUseCaseProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public PlayerAnalyticsViewModel provide() {
    // The record-event provider is read before the watching-time provider because of argument
    // order.
    return newInstance(recordEventUseCaseProvider.get(), getVodWatchingTimeUseCaseProvider.get());
  }

  public static PlayerAnalyticsViewModelFactory create(
      a_2<RecordEventUseCase> recordEventUseCaseProvider,
      a_2<GetVodWatchingTimeUseCase> getVodWatchingTimeUseCaseProvider) {
    return new PlayerAnalyticsViewModelFactory(recordEventUseCaseProvider, getVodWatchingTimeUseCaseProvider);
  }

  /**
   * Argument order must match the view model constructor: the event recorder first, then the
   * watching-time lookup.
   */
  public static PlayerAnalyticsViewModel newInstance(RecordEventUseCase recordEventUseCase,
      GetVodWatchingTimeUseCase getVodWatchingTimeUseCase) {
    return new PlayerAnalyticsViewModel(recordEventUseCase, getVodWatchingTimeUseCase);
  }
}
