/*
 * Supplies the ExoPlayerAdapter that PlayerModule builds from the VODPlayerActivity and a
 * SimpleExoPlayer. The player input is the type ExoPlayerFactory yields, so with that wiring,
 * resolving this adapter first resolves a player and all of its parts. get fetches the activity,
 * then the player, and passes both to provideExoPlayerAdapter through the static
 * providePlayerPresenter.
 */
package net.brisator.tooliprime.vod.tooliplayer.presentation.di;

import com.google.android.exoplayer2.SimpleExoPlayer;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.tooliplayer.presentation.player.adapter.ExoPlayerAdapter;
import net.brisator.tooliprime.vod.tooliplayer.presentation.view.activity.VODPlayerActivity;

public final class PlayerPresenterFactory implements Factory<ExoPlayerAdapter> {
  private final PlayerModule module;

  private final Provider<VODPlayerActivity> activityProvider;

  /**
   * Each get pulls a player from this provider. Whether that player is fresh or shared is decided
   * by the binding behind the provider, not by this class.
   */
  private final Provider<SimpleExoPlayer> playerProvider;

  public PlayerPresenterFactory(PlayerModule module, Provider<VODPlayerActivity> activityProvider,
      Provider<SimpleExoPlayer> playerProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.playerProvider = playerProvider;
  }

  @Override
  public ExoPlayerAdapter get() {
    return providePlayerPresenter(module, activityProvider.get(), playerProvider.get());
  }

  public static PlayerPresenterFactory create(PlayerModule module,
      Provider<VODPlayerActivity> activityProvider, Provider<SimpleExoPlayer> playerProvider) {
    return new PlayerPresenterFactory(module, activityProvider, playerProvider);
  }

  public static ExoPlayerAdapter providePlayerPresenter(PlayerModule instance,
      VODPlayerActivity activity, SimpleExoPlayer player) {
    // The module method called here is provideExoPlayerAdapter, which differs from this method's
    // own name. A null adapter raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideExoPlayerAdapter(activity, player));
  }
}
