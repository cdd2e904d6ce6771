/*
 * Runs video-on-demand playback full screen in landscape. A launch intent carries the serialized
 * player item and, optionally, an acquisition type and an unlocked media item. onCreate injects
 * the two view-model factories, reads the extras into the lazily created view models, places the
 * overlay and player fragments, and then subscribes. Player events from CastVodPresenter and
 * connectivity changes are delivered on the main thread into one CompositeDisposable that is
 * cleared in onDestroy. Progress events turn into watch-time and analytics calls on
 * PlayerAnalyticsViewModel, seeks go to the ads callback, and connectivity changes resume or pause
 * playback.
 */
package net.brisator.tooliprime.vod.tooliplayer.presentation.view.activity

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.WindowManager

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.sacaps.toolitv.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import net.brisator.toolidependency.core.common.InternetConnectivityListener
import net.brisator.toolidependency.tooliplayer.data.model.PlayerEvent as PlayerStatesSealed
import net.brisator.toolidependency.tooliplayer.data.model.PlayerItem as PlayerUIModelSealed
import net.brisator.toolidependency.tooliplayer.analytics.PlayerAnalyticsViewModel
import net.brisator.toolidependency.tooliplayer.analytics.position
import net.brisator.toolidependency.tooliplayer.analytics.setVodActionModel
import net.brisator.toolidependency.tooliplayer.data.model.isTrailer
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.vod.model.ContentType
import net.brisator.toolidependency.vod.model.Media
import net.brisator.toolidependency.vod.model.Provider
import net.brisator.toolidependency.vod.vodaction.data.remote.model.AcquisitionType
import net.brisator.tooliprime.activityutils.enableFullScreenMode
import net.brisator.tooliprime.activityutils.replaceOrAddFragmentWithTag
import net.brisator.tooliprime.application.TooliApplication
import net.brisator.tooliprime.base.presentation.view.activity.LocalizedActivity
import net.brisator.tooliprime.chromecast.presentation.view.ExpandedControllersActivity
import net.brisator.tooliprime.vod.tooliplayer.presentation.presenter.CastVodPresenter
import net.brisator.tooliprime.vod.tooliplayer.presentation.view.overlay.VodOverlayFragment
import net.brisator.tooliprime.vod.tooliplayer.presentation.view.overlay.VodPlayerFragment

class VODPlayerActivity : LocalizedActivity() {

    companion object {
        /**
         * Stores only the player item, so readIntentExtras finds no play_type or unlocked_video
         * extra and skips both setters.
         */
        fun createIntent(context: Context, playerUiModelSealedSealed: PlayerUIModelSealed): Intent {
            val intent = Intent(context, VODPlayerActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("PLAYER_UI_MODEL_KEY", playerUiModelSealedSealed)
            intent.putExtras(bundle)
            return intent
        }

        /**
         * The three keys must match the strings read back in readIntentExtras exactly, or those
         * extras are silently ignored there.
         */
        fun createIntent(
            context: Context,
            playerUiModelSealedSealed: PlayerUIModelSealed,
            acquisitionType: AcquisitionType,
            unlockedVideo: Media
        ): Intent {
            val intent = Intent(context, VODPlayerActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("play_type", acquisitionType)
            bundle.putSerializable("PLAYER_UI_MODEL_KEY", playerUiModelSealedSealed)
            bundle.putSerializable("unlocked_video", unlockedVideo)
            intent.putExtras(bundle)
            return intent
        }
    }

    @Inject
    lateinit var playerContainerViewModelFactory: ViewModelFactory<PlayerAnalyticsViewModel>

    @Inject
    lateinit var mobilePlayerViewModelFactory: ViewModelFactory<CastVodPresenter>

    /**
     * Created on first access, which happens in readIntentExtras, so the injected factory must
     * already be set by then; ViewModelProvider returns the same instance for this activity across
     * configuration changes.
     */
    private val playerContainerViewModel by lazy {
        ViewModelProvider(this, playerContainerViewModelFactory)[PlayerAnalyticsViewModel::class.java]
    }

    private val mobilePlayerViewModel by lazy {
        ViewModelProvider(this, mobilePlayerViewModelFactory)[CastVodPresenter::class.java]
    }

    /**
     * Holds both the connectivity and the player-update subscriptions, so clearing it stops both.
     */
    private val connectivityDisposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {

        (applicationContext as TooliApplication)
            .getAppComponent()
            ?.getPlayerComponent()
            ?.create(this)
            ?.attach(this)

        // The injection chain above runs before any view model is touched; if a safe call there
        // yields null, attach is skipped and the lateinit factories stay unset until the first
        // lazy access.
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_vod_player)

        // Must run before the fragments and observers so the presenter already has its player item
        // when events start arriving.
        readIntentExtras()

        addPlayerFragments()

        observePlayerUpdates()

        observeNetworkChanges()

        observePlayerState()

    }

    override fun onDestroy() {
        connectivityDisposables.clear()
        super.onDestroy()
    }

    private fun observePlayerState() {
        // The observer is bound to this activity's lifecycle; on each emission emitVideoUrl() is
        // called, and only a false result marks the presenter connected and opens
        // ExpandedControllersActivity.
        mobilePlayerViewModel.emitVideoUrlFallback().observe(this, Observer { start ->
            if (!mobilePlayerViewModel.emitVideoUrl()) {
                mobilePlayerViewModel.setConnected(true)
                startActivity(Intent(this, ExpandedControllersActivity::class.java))
            }
        })

    }

    private fun addPlayerFragments() {
        // The overlay goes into flOverLayVod and the player into flPlayerVod, two separate
        // containers in activity_vod_player.
        replaceOrAddFragmentWithTag(
            VodOverlayFragment.newInstance(),
            R.id.flOverLayVod
        )

        replaceOrAddFragmentWithTag(
            VodPlayerFragment.newInstance(),
            R.id.flPlayerVod
        )
    }

    private fun observeNetworkChanges() {
        // The subscription is added to connectivityDisposables, so it lives until this activity is
        // destroyed.
        InternetConnectivityListener.networkChangedRX
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { isConnected -> onNetworkChanged(isConnected) }
            .addTo(connectivityDisposables)
    }

    private fun observePlayerUpdates() {
        // Subscribes on the io scheduler but delivers on the main thread, so onPlayerUiEvent can
        // work with the view models directly.
        mobilePlayerViewModel.getPlayerUpdates()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { playerEvent -> onPlayerUiEvent(playerEvent) }
            .addTo(connectivityDisposables)
    }

    /**
     * Every emission acts, so a repeated true or false value calls resume or pause again.
     */
    private fun onNetworkChanged(connected: Boolean) {
        if (connected)
            mobilePlayerViewModel.resume()
        else
            mobilePlayerViewModel.pause()
    }

    private fun onPlayerUiEvent(playerEvent: PlayerStatesSealed) {
        when (playerEvent) {
            is PlayerStatesSealed.StateChanged -> {
                // Trailer analytics are sent only for trailer items once the presenter is ready;
                // each later StateChanged that still meets both conditions sends another event.
                if (mobilePlayerViewModel.playerUIModelSealed.isTrailer() && mobilePlayerViewModel.isReady()) {

                    val playerId = mobilePlayerViewModel.titleVideo?.provider?.id
                    // The event is dropped unless both the provider id and the name are present.
                    if (playerId != null) {
                        val providerName = mobilePlayerViewModel.titleVideo?.provider?.name
                        if (providerName != null) {
                            sendTrailerEvent(playerId, providerName)
                        }
                    }
                }
            }
            is PlayerStatesSealed.Progress -> {
                // Each progress tick reports watch time using the media item's own position and
                // duration, then sends an analytics event with duration passed as the position.
                submitTitleWatchTime(
                    playerEvent.duration,
                    playerEvent.mediaItemCurrentPosition,
                    playerEvent.mediaItemDuration
                )
                submitWatchAnalyticsEvent(playerEvent.duration)
            }
            is PlayerStatesSealed.Seek ->
                mobilePlayerViewModel.adsCallback?.onSeek(
                    playerEvent.windowIndex,
                    playerEvent.positionMs
                )
            else -> Unit
        }
    }

    /**
     * The presenter's position is narrowed with toInt() before it is sent.
     */
    private fun sendTrailerEvent(playerId: String, providerName: String) {
        playerContainerViewModel.sendPlayerEvent(
            mobilePlayerViewModel.playerUIModelSealed,
            mobilePlayerViewModel.position.toInt(),
            playerId,
            providerName
        )
    }

    /**
     * Like the trailer path, this sends nothing when the provider id or name is missing, unlike
     * submitTitleWatchTime, which substitutes empty strings.
     */
    private fun submitWatchAnalyticsEvent(position: Int) {
        val playerId = mobilePlayerViewModel.titleVideo?.provider?.id

        if (playerId != null) {
            val providerName = mobilePlayerViewModel.titleVideo?.provider?.name
            if (providerName != null) {
                playerContainerViewModel.sendPlayerEvent(
                    mobilePlayerViewModel.playerUIModelSealed,
                    position,
                    playerId,
                    providerName
                )
            }
        }
    }

    private fun readIntentExtras() {
        intent?.also {
            // The player item is required: if the extra is missing, the cast to a non-null type
            // throws. The other two extras are optional and guarded by the null-safe calls.
            mobilePlayerViewModel.setPlayerUiModel(it.getSerializableExtra("PLAYER_UI_MODEL_KEY") as PlayerUIModelSealed)
            it.getSerializableExtra("play_type")?.also { vodAction ->
                playerContainerViewModel.setVodActionModel(vodAction as AcquisitionType)
            }
            it.getSerializableExtra("unlocked_video")?.also { unlockedVideo ->
                mobilePlayerViewModel.setUnlockedVideo(unlockedVideo as Media)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Landscape is requested again after every configuration change and every focus change, so
        // the activity ends up in landscape each time.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }


    private fun submitTitleWatchTime(
        duration: Int,
        mediaItemCurrentPosition: Long,
        mediaItemDuration: Long
    ) {
        // A MovieItem maps to "MOVIE" and an EpisodeItem to "EPISODE"; any other item, such as a
        // trailer, gets an empty string.
        val contentType = when (mobilePlayerViewModel.playerUIModelSealed) {
            is PlayerUIModelSealed.MovieItem -> ContentType.MOVIE.name
            is PlayerUIModelSealed.EpisodeItem -> ContentType.EPISODE.name
            else -> ""
        }

        val title = mobilePlayerViewModel.playerUIModelSealed.id
        // Missing provider fields fall back to empty strings, so watch time is still reported
        // without a provider.
        val providerId = mobilePlayerViewModel.titleVideo?.provider?.id ?: ""
        val providerName = mobilePlayerViewModel.titleVideo?.provider?.name ?: ""

        playerContainerViewModel.updateWatchingTime(
            title, mediaItemCurrentPosition,
            contentType,
            duration,
            providerId, providerName, mediaItemDuration
        )
    }

    override fun onResume() {
        super.onResume()
        enableFullScreenMode()

        // Keeps the display awake while this activity's window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Resets the flag on every resume; the fallback observer sets it to true before handing
        // off to the expanded controller.
        mobilePlayerViewModel.setConnected(false)
    }
}

private fun TooliApplication.getAppComponent() = appComponent

/**
 * Gives Provider the id name used by the three provider lookups in this activity.
 */
private val Provider.id get() = providerId
