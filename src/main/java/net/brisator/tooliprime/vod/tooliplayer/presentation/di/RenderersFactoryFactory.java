/*
 * Supplies the DefaultRenderersFactory that PlayerModule builds from the VODPlayerActivity. This
 * is the type ExoPlayerFactory takes as its renderersFactoryProvider. get fetches the activity,
 * then the static provideRenderersFactory forwards it to the module and rejects a null result.
 */
package net.brisator.tooliprime.vod.tooliplayer.presentation.di;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.tooliprime.vod.tooliplayer.presentation.view.activity.VODPlayerActivity;

public final class RenderersFactoryFactory implements Factory<DefaultRenderersFactory> {
  private final PlayerModule module;

  private final Provider<VODPlayerActivity> activityProvider;

  public RenderersFactoryFactory(
      PlayerModule module, Provider<VODPlayerActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public DefaultRenderersFactory get() {
    // The activity is fetched on each call, so each requested renderers factory is built from
    // whatever activity the provider returns at that time.
    return provideRenderersFactory(module, activityProvider.get());
  }

  public static RenderersFactoryFactory create(
      PlayerModule module, Provider<VODPlayerActivity> activityProvider) {
    return new RenderersFactoryFactory(module, activityProvider);
  }

  /**
   * Usable without providers when the activity is already at hand.
   */
  public static DefaultRenderersFactory provideRenderersFactory(
      PlayerModule instance, VODPlayerActivity activity) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideRenderersFactory(activity));
  }
}
