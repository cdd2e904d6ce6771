/*
 * Wraps PlayerModule.provideLoadControl as a Dagger Factory with no inputs. ExoPlayerFactory
 * passes this LoadControl type as the player's last argument. A null from the module is turned
 * into a NullPointerException by checkNotNullFromProvides.
 */
package net.brisator.tooliprime.vod.tooliplayer.presentation.di;

import com.google.android.exoplayer2.LoadControl;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoadControlFactory implements Factory<LoadControl> {
  private final PlayerModule module;

  public LoadControlFactory(PlayerModule module) {
    this.module = module;
  }

  @Override
  public LoadControl get() {
    return provideLoadControl(module);
  }

  public static LoadControlFactory create(PlayerModule module) {
    return new LoadControlFactory(module);
  }

  public static LoadControl provideLoadControl(PlayerModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideLoadControl());
  }
}
