/*
 * Decides whether a video plays on the local player or on a cast device, and stores that choice in
 * the mode field. Cast state updates arrive through an Rx subscription made in init and are
 * handled on the main thread. Each update sets mode and then either loads the current URL from
 * playerUrlSubject onto the cast device or replays it locally. pausePlayer, resumePlayer and
 * playMedia read mode to decide whether to act on the cast session or defer to the base player,
 * and the subscription is disposed with compositeDisposable.
 */
package net.brisator.tooliprime.vod.tooliplayer.presentation.presenter

import androidx.mediarouter.app.MediaRouteButton
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.tooliplayer.repository.InteractiveAdsUseCase
import net.brisator.toolidependency.tooliplayer.factory.DrmInfoInteractor
import net.brisator.toolidependency.tooliplayer.factory.PlayerInteractor
import net.brisator.toolidependency.tooliplayer.factory.UserPlaybackPreferences
import net.brisator.toolidependency.tooliplayer.analytics.PlayerViewModel
import net.brisator.tooliprime.chromecast.model.CastMediaItem
import net.brisator.tooliprime.chromecast.model.CastState
import net.brisator.tooliprime.chromecast.session.CastUseCase
import net.brisator.tooliprime.chromecast.session.castUpdates
import net.brisator.tooliprime.vod.tooliplayer.presentation.state.PlayerMode
import javax.inject.Inject

class CastVodPresenter @Inject constructor(
  playerUseCase: PlayerInteractor, VODPlayerPreferenceUseCase: UserPlaybackPreferences,
  interactiveAdsUseCase: InteractiveAdsUseCase, private val castUseCase: CastUseCase,
  drmInfoUseCase: DrmInfoInteractor
) : PlayerViewModel(playerUseCase, VODPlayerPreferenceUseCase, drmInfoUseCase, interactiveAdsUseCase) {

  /**
   * Idle only until init replaces it with Cast or Local; every later change goes through setMode.
   */
  private var mode: PlayerMode = PlayerMode.Idle
  private var connected = false
  /**
   * Both emitVideoUrlFallback members return this one lazily created instance, so a post from
   * handleCastUpdate reaches observers of either.
   */
  private val castSubject by lazy {
    ObservableResource<Boolean>()
  }

  init {
    playVideoOrDemo()
    // Seeds the mode from the current cast state; subscription callbacks then adjust it as updates
    // arrive.
    if (castUseCase.castUpdates.value is CastState.Connected) setMode(PlayerMode.Cast)
    else setMode(PlayerMode.Local)
  }

  val emitVideoUrlFallback get() = castSubject

  fun emitVideoUrlFallback() = castSubject

  fun setConnected(connected: Boolean) {
    this.connected = connected
  }

  private fun playVideoOrDemo() {
    castUseCase.castUpdates
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe {
      handleCastUpdate(it)
    }.addTo(compositeDisposable)
  }

  private fun handleCastUpdate(update: CastState?) {
    when (update) {
      is CastState.Connected -> observePlayerUrl()
      is CastState.StatusUpdate -> {
        // A status update with no content URL returns to local playback; one carrying a URL stops
        // the local player and posts true to castSubject.
        if (update.mediaInfo.contentUrl == null) playDemoVideo()
        else {
          stopPlayer()
          emitVideoUrlFallback.postValue(true)
        }
      }
      // Starting and NotStarted leave mode and playback unchanged.
      CastState.Starting, CastState.NotStarted -> {

      }
      null -> Unit
      is CastState.Failed, is CastState.Suspended, CastState.Ended -> {
        playDemoVideo()
      }
    }
  }

  private fun playDemoVideo() {
    setMode(PlayerMode.Local)
    // Does nothing when playerUrlSubject holds no URL yet.
    playerUrlSubject.value?.let { url -> playUrl(url) }
  }

  private fun observePlayerUrl() {
    setMode(PlayerMode.Cast)
    playerUrlSubject.value?.let { url -> emitPlayerUrl(url) }
  }

  fun bindMediaRouteButton(mediaRouteButton: MediaRouteButton) {
    castUseCase.attachRouteButton(mediaRouteButton)
  }

  fun emitVideoUrl() = connected

  private fun emitPlayerUrl(url: String) = castUseCase.loadMedia(
    CastMediaItem(
      contentUrl = url,
      title = playerUiModel.title,
      subtitle = playerUiModel.subtitle,
      currentTimeMs = castUseCase.getPosition().toInt() * 1000,
      // media type code expected by the cast media item
      type = 1002
    )
  )

  /**
   * While casting, pausing disconnects the cast session instead of pausing the local player, and
   * resumePlayer connects it again.
   */
  override fun pausePlayer() {
    if (mode == PlayerMode.Cast) castUseCase.disconnect() else super.pausePlayer()
  }

  override fun resumePlayer() {
    if (mode == PlayerMode.Cast) castUseCase.connect() else super.resumePlayer()
  }

  private fun setMode(mode: PlayerMode) {
    this.mode = mode
  }

  override fun playMedia(url: String) {
    if (mode == PlayerMode.Cast) emitPlayerUrl(url) else playUrl(url)
  }
}
