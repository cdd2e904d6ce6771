/*
 * Supplies the VOD player screen's objects to Dagger: a DRM info API, repository and interactor,
 * the player repository bound to its implementation, and an ExoPlayer stack built on the
 * VODPlayerActivity instance. AdaptiveTrackSelection.Factory feeds DefaultTrackSelector, which
 * joins the renderers factory, load control and analytics collector in providePlayer, and
 * ExoPlayerAdapter wraps the player built there. No provider carries a scope, so every request
 * builds a new object, and two injection sites that each ask for SimpleExoPlayer get two different
 * players.
 */
package net.brisator.tooliprime.vod.tooliplayer.presentation.di

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.LoadControl
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import dagger.Module
import dagger.Provides
import net.brisator.toolidependency.core.common.ServiceFactory
import net.brisator.toolidependency.tooliplayer.domain.repository.DrmInfoRepository
import net.brisator.toolidependency.tooliplayer.domain.repository.PlayerRepository
import net.brisator.toolidependency.tooliplayer.presentation.player.adapter.ExoPlayerAdapter
import net.brisator.toolidependency.tooliplayer.data.analytics.PlayerAnalyticsCollector
import net.brisator.toolidependency.tooliplayer.data.remote.api.DRMInfoApi
import net.brisator.toolidependency.tooliplayer.data.repository.DrmInfoRepositoryImpl
import net.brisator.toolidependency.tooliplayer.data.repository.PlayerRepositoryImpl
import net.brisator.toolidependency.tooliplayer.factory.DrmInfoInteractor
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.tooliprime.vod.tooliplayer.presentation.view.activity.VODPlayerActivity

@Module
class PlayerModule {

  @Provides
  fun provideDrmInfoApi(userPreference: UserPreferences): DRMInfoApi {
    // A new ServiceFactory is made on each call, and the base URL is read from the user's current
    // environment at the moment the API is provided.
    return ServiceFactory().createService(
        DRMInfoApi::class.java,
        userPreference.environment.middlewareBaseURL
    )
  }

  @Provides
  fun provideDrmInfoRepository(api: DRMInfoApi): DrmInfoRepository = DrmInfoRepositoryImpl(api)

  @Provides
  fun providePlayerInteractor(
    repository: DrmInfoRepository,
    userPreference: UserPreferences
  ): DrmInfoInteractor {
    return DrmInfoInteractor(repository, userPreference)
  }

  /**
   * Returns the argument typed as the interface; Dagger must be able to build PlayerRepositoryImpl
   * itself, since nothing in this module creates it.
   */
  @Provides
  fun bindPlayerRepository(playerRepoImpl: PlayerRepositoryImpl): PlayerRepository = playerRepoImpl

  @Provides
  fun provideExoPlayerAdapter(
    activityContext: VODPlayerActivity,
    simpleExoPlayer: SimpleExoPlayer
  ): ExoPlayerAdapter {
    return ExoPlayerAdapter(activityContext, simpleExoPlayer)
  }

  @Provides
  fun provideDataSourceFactory(activityContext: VODPlayerActivity): DefaultDataSourceFactory {
    // Util.getUserAgent builds the user agent from the context's app details and the fixed name
    // passed here.
    return DefaultDataSourceFactory(
        activityContext,
        Util.getUserAgent(activityContext, "com.example.player")
    )
  }

  @Provides
  fun provideTrackSelector(
    activityContext: VODPlayerActivity,
    factory: AdaptiveTrackSelection.Factory
  ): DefaultTrackSelector {
    // Adaptive selection lets the selector switch among a group's tracks, such as video bitrates,
    // during playback.
    return DefaultTrackSelector(activityContext, factory)
  }

  @Provides
  fun providePlayerAnalyticsListener(): PlayerAnalyticsCollector {
    return PlayerAnalyticsCollector()
  }

  @Provides
  fun providePlayer(
    activityContext: VODPlayerActivity, renderersFactory: DefaultRenderersFactory,
    trackSelector: DefaultTrackSelector,
    playerAnalyticsListener: PlayerAnalyticsCollector,
    loadControl: LoadControl
  ): SimpleExoPlayer {
    // Seeking back and forward each moves 10000 ms, that is 10 s, and video frames are scaled to
    // fit the output surface.
    val simpleExoPlayer = SimpleExoPlayer.Builder(activityContext, renderersFactory)
        .setSeekBackIncrementMs(10000)
        .setSeekForwardIncrementMs(10000)
        .setTrackSelector(trackSelector)
        .setLoadControl(loadControl)
        .setAnalyticsCollector(playerAnalyticsListener)
        .setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT)
        .build()
    // 1f is the top of the 0 to 1 volume range, so playback starts at full volume.
    simpleExoPlayer.volume = 1f
    return simpleExoPlayer
  }

  @Provides
  fun provideLoadControl(): LoadControl {
    return DefaultLoadControl()
  }

  @Provides
  fun provideRenderersFactory(activityContext: VODPlayerActivity): DefaultRenderersFactory {
    // PREFER puts extension renderers ahead of the built-in ones, so an available extension
    // decoder is tried first.
    return DefaultRenderersFactory(activityContext).setExtensionRendererMode(
        DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
    )
  }

  @Provides
  fun provideAdaptiveTrackSelectionFactory(): AdaptiveTrackSelection.Factory {
    return AdaptiveTrackSelection.Factory()
  }


}
