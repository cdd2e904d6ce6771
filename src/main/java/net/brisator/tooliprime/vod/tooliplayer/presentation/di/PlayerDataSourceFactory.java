/*
 * Needs only the module: get forwards to the static providePlayerDataSource, which calls the
 * module and null-checks its answer.
 */
package net.brisator.tooliprime.vod.tooliplayer.presentation.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.brisator.toolidependency.tooliplayer.data.analytics.PlayerAnalyticsCollector;

/**
 * Yields the PlayerAnalyticsCollector from providePlayerAnalyticsListener. This is the type
 * ExoPlayerFactory's analyticsCollectorProvider supplies.
 */
public final class PlayerDataSourceFactory implements Factory<PlayerAnalyticsCollector> {
  private final PlayerModule module;

  public PlayerDataSourceFactory(PlayerModule module) {
    this.module = module;
  }

  @Override
  public PlayerAnalyticsCollector get() {
    return providePlayerDataSource(module);
  }

  public static PlayerDataSourceFactory create(PlayerModule module) {
    return new PlayerDataSourceFactory(module);
  }

  /**
   * No collector is held in this class, so nothing here reuses one between calls. Each call asks
   * the module again.
   */
  public static PlayerAnalyticsCollector providePlayerDataSource(PlayerModule instance) {
    return Preconditions.checkNotNullFromProvides(
        instance.providePlayerAnalyticsListener());
  }
}
