/*
 * Builds the SimpleExoPlayer by gathering five inputs and handing them to
 * PlayerModule.providePlayer. RenderersFactoryFactory, TrackSelectorFactory,
 * PlayerDataSourceFactory and LoadControlFactory yield the renderers factory, track selector,
 * analytics collector and load control types it needs. When those providers are wired in, calling
 * get here resolves each part before the module assembles the player. Nothing is cached, so every
 * get repeats the whole resolution.
 */
package net.brisator.tooliprime.vod.tooliplayer.presentation.di;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.tooliplayer.data.analytics.PlayerAnalyticsCollector;
import net.brisator.tooliprime.vod.tooliplayer.presentation.view.activity.VODPlayerActivity;

public final class ExoPlayerFactory implements Factory<SimpleExoPlayer> {
  private final PlayerModule module;

  /**
   * The activity is passed to providePlayer alongside the other parts. The renderers factory and
   * track selector factories also ask for this VODPlayerActivity type.
   */
  private final Provider<VODPlayerActivity> activityProvider;

  private final Provider<DefaultRenderersFactory> renderersFactoryProvider;

  private final Provider<DefaultTrackSelector> trackSelectorProvider;

  /**
   * Supplies the PlayerAnalyticsCollector that providePlayer receives as analyticsListener.
   */
  private final Provider<PlayerAnalyticsCollector> analyticsCollectorProvider;

  private final Provider<LoadControl> loadControlProvider;

  public ExoPlayerFactory(PlayerModule module, Provider<VODPlayerActivity> activityProvider,
      Provider<DefaultRenderersFactory> renderersFactoryProvider,
      Provider<DefaultTrackSelector> trackSelectorProvider,
      Provider<PlayerAnalyticsCollector> analyticsCollectorProvider,
      Provider<LoadControl> loadControlProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.renderersFactoryProvider = renderersFactoryProvider;
    this.trackSelectorProvider = trackSelectorProvider;
    this.analyticsCollectorProvider = analyticsCollectorProvider;
    this.loadControlProvider = loadControlProvider;
  }

  @Override
  public SimpleExoPlayer get() {
    // Java evaluates arguments left to right, so the activity, renderers factory, track selector,
    // analytics collector and load control are fetched in that order. A provider that throws stops
    // the later ones, and no player is built.
    return providePlayer(module, activityProvider.get(), renderersFactoryProvider.get(), trackSelectorProvider.get(), analyticsCollectorProvider.get(), loadControlProvider.get());
  }

  public static ExoPlayerFactory create(PlayerModule module,
      Provider<VODPlayerActivity> activityProvider,
      Provider<DefaultRenderersFactory> renderersFactoryProvider,
      Provider<DefaultTrackSelector> trackSelectorProvider,
      Provider<PlayerAnalyticsCollector> analyticsCollectorProvider,
      Provider<LoadControl> loadControlProvider) {
    return new ExoPlayerFactory(module, activityProvider, renderersFactoryProvider, trackSelectorProvider, analyticsCollectorProvider, loadControlProvider);
  }

  /**
   * Static entry point that takes already resolved parts, for callers that hold them without
   * providers. The parameter order matches the module's providePlayer, and a null player from the
   * module becomes a NullPointerException.
   */
  public static SimpleExoPlayer providePlayer(PlayerModule instance, VODPlayerActivity activity,
      DefaultRenderersFactory renderersFactory, DefaultTrackSelector trackSelector,
      PlayerAnalyticsCollector analyticsListener, LoadControl loadControl) {
    return Preconditions.checkNotNullFromProvides(instance.providePlayer(activity, renderersFactory, trackSelector, analyticsListener, loadControl));
  }
}
