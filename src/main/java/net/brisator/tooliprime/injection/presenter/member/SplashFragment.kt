/*
 * Plays a bundled raw video once in playerView, then moves on through detachFragment when playback
 * ends or fails. On creation it injects its dependencies, copies the environment from the
 * DeviceSetup view model into Environment and calls restoreMute. Each onResume builds a new player
 * and each onPause releases it, so returning from the background starts the clip from the
 * beginning. PlayerListener links player events to navigation, and the same listener instance is
 * removed before release.
 */
package net.brisator.tooliprime.injection.presenter.member

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.sacaps.toolitv.R
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_splash.*
import net.brisator.tooliprime.activityutils.detachFragment
import net.brisator.toolidependency.core.common.VolumeMonitor
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.device.setup.DeviceSetup
import net.brisator.toolidependency.firebase.environment.Environment
class SplashFragment : Fragment() {
    @Inject lateinit var muteChangeListener: VolumeMonitor
    @Inject lateinit var viewModelFactory: ViewModelFactory<DeviceSetup>
    /**
     * Lazy, so the provider is only built on first access, after onCreate has injected
     * viewModelFactory; earlier access would throw.
     */
    private val viewModel: DeviceSetup by lazy {
        ViewModelProvider(this, viewModelFactory).get(DeviceSetup::class.java)
    }

    /**
     * Kept so that releasePlayer can remove exactly the instance it added; each startPlayback
     * replaces it.
     */
    private var playerListener: PlayerListener? = null

    private inner class PlayerListener : Player.Listener {
        /**
         * A playback failure skips the splash instead of leaving the screen stuck on it.
         */
        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            navigateToNext()
        }

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            super.onPlayerStateChanged(playWhenReady, playbackState)
            // Both conditions must hold: reaching STATE_ENDED while paused (playWhenReady false)
            // does not navigate. With repeat off, the end is reached once per player.
            if (playWhenReady && playbackState == Player.STATE_ENDED)
                navigateToNext()
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              parent: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_splash, parent, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
        Environment.environment = viewModel.getEnvironment()
        muteChangeListener.restoreMute(requireContext())
    }

    private fun startPlayback() {
        // A fresh player is created on every resume, because onPause has released the previous
        // one.
        val player: SimpleExoPlayer = SimpleExoPlayer.Builder(requireContext()).
            setTrackSelector(DefaultTrackSelector(requireContext())).build()
        val dataSource: RawResourceDataSource = RawResourceDataSource(requireContext())
        val rawDS: DataSpec = DataSpec(
            RawResourceDataSource.buildRawResourceUri(R.raw.mobile))
        playerListener = PlayerListener()
        try {
            dataSource.open(rawDS)
            // The factory always hands back this same instance, closed below before the player
            // opens it again.
            val factory: DataSource.Factory = DataSource.Factory { dataSource }
            val mediaSource: MediaSource = ProgressiveMediaSource.Factory(factory).
                    createMediaSource(MediaItem.fromUri(dataSource.uri!!));
            dataSource.close()
            player.setMediaSource(mediaSource)
            player.prepare()
            player.playWhenReady = true
            // Repeat is off so that the clip reaches STATE_ENDED, which the listener needs before
            // it navigates.
            player.repeatMode = Player.REPEAT_MODE_OFF
            playerListener?.let { player.addListener(it) }
            // The view holds the only reference to the player; releasePlayer fetches it back from
            // here.
            playerView.player = player
        } catch (e: RawResourceDataSource.RawResourceDataSourceException) {
            e.printStackTrace()
        }
    }

    private fun releasePlayer() {
        try {
            // Null when startPlayback failed before attaching a player, and then there is nothing
            // to release.
            val player = playerView.player
            if (player != null) {
                player.playWhenReady = false
                // The listener is removed before stop and release, so no further player events
                // reach navigateToNext while this fragment is pausing.
                playerListener?.let { player.removeListener(it) }
                player.stop()
                player.release()
            }
        } catch (e: Exception) {
            // Failures are only printed, so onPause still completes normally.
            e.printStackTrace()
        }
    }

    private fun navigateToNext() {
        detachFragment(this)
    }

    override fun onPause() {
        super.onPause()
        releasePlayer()
    }

    override fun onResume() {
        super.onResume()
        startPlayback()
    }

    companion object {
        fun newInstance(): SplashFragment = SplashFragment()
    }
}
