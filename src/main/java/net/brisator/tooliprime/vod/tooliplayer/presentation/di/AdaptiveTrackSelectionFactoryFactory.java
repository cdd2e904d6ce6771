/*
 * Adapts PlayerModule.provideAdaptiveTrackSelectionFactory to Dagger's Factory interface so the
 * graph can obtain an AdaptiveTrackSelection.Factory. That is the type TrackSelectorFactory takes
 * as its trackSelectionFactoryProvider input. The module needs no inputs here, so get simply
 * forwards to the static provide method.
 */
package net.brisator.tooliprime.vod.tooliplayer.presentation.di;

import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdaptiveTrackSelectionFactoryFactory implements Factory<AdaptiveTrackSelection.Factory> {
  private final PlayerModule module;

  public AdaptiveTrackSelectionFactoryFactory(PlayerModule module) {
    this.module = module;
  }

  @Override
  public AdaptiveTrackSelection.Factory get() {
    return provideAdaptiveTrackSelectionFactory(module);
  }

  public static AdaptiveTrackSelectionFactoryFactory create(PlayerModule module) {
    return new AdaptiveTrackSelectionFactoryFactory(module);
  }

  public static AdaptiveTrackSelection.Factory provideAdaptiveTrackSelectionFactory(PlayerModule instance) {
    // checkNotNullFromProvides turns a null from the module into a NullPointerException instead of
    // passing it on to consumers.
    return Preconditions.checkNotNullFromProvides(instance.provideAdaptiveTrackSelectionFactory());
  }
}
