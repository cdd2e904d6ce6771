/*
 * Supplies the DefaultTrackSelector that PlayerModule builds from the VODPlayerActivity and an
 * AdaptiveTrackSelection.Factory. The selection factory is the type
 * AdaptiveTrackSelectionFactoryFactory yields, and the resulting selector is the type
 * ExoPlayerFactory takes. This class therefore sits between the two when a player is built. get
 * resolves the activity first, then the selection factory.
 */
package net.brisator.tooliprime.vod.tooliplayer.presentation.di;

import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.tooliprime.vod.tooliplayer.presentation.view.activity.VODPlayerActivity;

public final class TrackSelectorFactory implements Factory<DefaultTrackSelector> {
  private final PlayerModule module;

  private final Provider<VODPlayerActivity> activityProvider;

  /**
   * Provides the adaptive selection factory that is handed to the module together with the
   * activity.
   */
  private final Provider<AdaptiveTrackSelection.Factory> trackSelectionFactoryProvider;

  public TrackSelectorFactory(
      PlayerModule module,
      Provider<VODPlayerActivity> activityProvider,
      Provider<AdaptiveTrackSelection.Factory> trackSelectionFactoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.trackSelectionFactoryProvider = trackSelectionFactoryProvider;
  }

  @Override
  public DefaultTrackSelector get() {
    // Both providers are queried on every call, and nothing from an earlier call is kept.
    return provideTrackSelector(
        module, activityProvider.get(), trackSelectionFactoryProvider.get());
  }

  public static TrackSelectorFactory create(
      PlayerModule module,
      Provider<VODPlayerActivity> activityProvider,
      Provider<AdaptiveTrackSelection.Factory> trackSelectionFactoryProvider) {
    return new TrackSelectorFactory(module, activityProvider, trackSelectionFactoryProvider);
  }

  /**
   * The parameters follow provideTrackSelector's order, activity then selection factory. A null
   * selector from the module ends in a NullPointerException.
   */
  public static DefaultTrackSelector provideTrackSelector(
      PlayerModule instance, VODPlayerActivity activity,
      AdaptiveTrackSelection.Factory trackSelectionFactory) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideTrackSelector(activity, trackSelectionFactory));
  }
}
