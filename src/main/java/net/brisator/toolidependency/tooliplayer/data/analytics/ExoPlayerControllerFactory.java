/*
 * Builds an ExoPlayerController from a SimpleExoPlayer, a DefaultDataSourceFactory and a
 * DefaultTrackSelector. provide() reads the three Providers in the order player, data source
 * factory, track selector. It passes them by position to newInstance and on to the controller
 * constructor. Each get() or provide() yields a new controller; whether the player and its helpers
 * are shared across controllers rests with the injected providers.
 */
package net.brisator.toolidependency.tooliplayer.data.analytics;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public final class ExoPlayerControllerFactory implements Factory {
  private final Provider<SimpleExoPlayer> playerProvider;

  private final Provider<DefaultDataSourceFactory> dataSourceFactoryProvider;

  private final Provider<DefaultTrackSelector> trackSelectorProvider;

  public ExoPlayerControllerFactory(Provider<SimpleExoPlayer> playerProvider,
      Provider<DefaultDataSourceFactory> dataSourceFactoryProvider,
      Provider<DefaultTrackSelector> trackSelectorProvider) {
    this.playerProvider = playerProvider;
    this.dataSourceFactoryProvider = dataSourceFactoryProvider;
    this.trackSelectorProvider = trackSelectorProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  /**
   * The three arguments have distinct types, so a reordering that disagrees with the
   * ExoPlayerController constructor fails to compile rather than sending a dependency to the wrong
   * parameter.
   */
  public ExoPlayerController provide() {
    return newInstance(playerProvider.get(), dataSourceFactoryProvider.get(), trackSelectorProvider.get());
  }

  public static ExoPlayerControllerFactory create(Provider<SimpleExoPlayer> playerProvider,
      Provider<DefaultDataSourceFactory> dataSourceFactoryProvider,
      Provider<DefaultTrackSelector> trackSelectorProvider) {
    return new ExoPlayerControllerFactory(playerProvider, dataSourceFactoryProvider, trackSelectorProvider);
  }

  public static ExoPlayerController newInstance(SimpleExoPlayer player,
      DefaultDataSourceFactory dataSourceFactory, DefaultTrackSelector trackSelector) {
    return new ExoPlayerController(player, dataSourceFactory, trackSelector);
  }
}
