/*
 * Hosts a video screen: it inflates the player layout, hands its PlayerView to an activity-scoped
 * presenter, wires the header controls (back, cast, quality, audio and subtitles) and then starts
 * the selected media. In onViewCreated, every view is attached and every observer is registered
 * before setupPlayback runs. Presenter LiveData streams show or hide the controller. An Rx stream
 * of player events updates subtitle cues and rebuilds the track lists when playback ends. Pause
 * and resume keep the play state across the fragment lifecycle, onDestroyView drops the Rx
 * subscriptions, and onDestroy stops and releases the player.
 */
package net.brisator.tooliprime.vod.tooliplayer.presentation.view.overlay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.mediarouter.app.MediaRouteButton
import dagger.android.support.DaggerFragment
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.ui.SubtitleView
import com.sacaps.toolitv.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import net.brisator.tooliprime.vod.tooliplayer.presentation.presenter.CastVodPresenter
import net.brisator.tooliprime.vod.tooliplayer.presentation.view.dialog.PlayerQualityDialog
import net.brisator.tooliprime.vod.tooliplayer.presentation.view.dialog.PlayerSettingsDialog
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.account.presentation.presenters.AccountViewModel
import net.brisator.toolidependency.tooliplayer.analytics.setUseDemoVideo
import net.brisator.toolidependency.tooliplayer.presentation.state.PlayerAdsState
import net.brisator.toolidependency.tooliplayer.data.model.PlayerEvent as PlayerStatesSealed

class VodPlayerFragment : DaggerFragment() {

    companion object {
        fun create() = VodPlayerFragment()

        /**
         * Same as create: it returns a new fragment with no arguments.
         */
        fun newInstance() = create()
    }

    @Inject
    lateinit var mobilePlayerViewModelFactory: ViewModelFactory<CastVodPresenter>

    @Inject
    lateinit var accountViewModelFactory: ViewModelFactory<AccountViewModel>

    /**
     * The presenter is fetched from the activity's ViewModelProvider, so it outlives this fragment
     * and is shared with any other caller using the same activity. The first access must come
     * after attach, because requireActivity throws otherwise.
     */
    private val mobilePlayerViewModel by lazy {
        ViewModelProvider(requireActivity(), mobilePlayerViewModelFactory).get(
            CastVodPresenter::class.java
        )
    }
    private val accountViewModel by lazy {
        ViewModelProvider(requireActivity(), accountViewModelFactory).get(
            AccountViewModel::class.java
        )
    }
    /**
     * Holds only subscriptions that touch the view. It is cleared rather than disposed, so it can
     * be reused if the view is created again.
     */
    private val viewDisposables = CompositeDisposable()
    // Set at pause when playback was on, so resume starts again only what pause stopped.
    private var playOnResume = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_vod_player, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val playerView = requireView().findViewById<PlayerView>(R.id.playerView).apply {
            // The controller stays visible for 15,000 ms, which is 15 seconds after the last
            // interaction.
            controllerShowTimeoutMs = 15000
        }
        // The player view is attached first, so the presenter has its view before any observer or
        // playback step below uses it.
        mobilePlayerViewModel.attachPlayerView(playerView)
        mobilePlayerViewModel.attachAdsContainer(requireView().findViewById(R.id.playerView))
        observePlayerUpdates()
        accountViewModel.observeAccount()
        bindVodName()
        setupChromecastButton()
        setupBackButton()
        observeQualityChanges()
        setupAudioSubtitlesButton()
        observeControllerVisibility()
        observePlayerState()
        // Runs last, so the Rx subscription and LiveData observers are already registered when
        // playback starts.
        setupPlayback()
    }

    private fun setupPlayback() {
        // Turns the demo-video flag off before the selected media is played.
        mobilePlayerViewModel.setUseDemoVideo(false)
        mobilePlayerViewModel.playSelectedMedia()
    }

    private fun observeControllerVisibility() {
        // True shows the controller and false hides it, on the same PlayerView that
        // observePlayerState also drives.
        mobilePlayerViewModel.adsControlsEnabledLiveData.observe(this) {
            requireView().findViewById<PlayerView>(R.id.playerView)
                .apply {
                    if (it) {
                        showController()
                    } else {
                        hideController()
                    }
                }
        }
    }

    private fun setupAudioSubtitlesButton() {
        // With no view, the safe call skips the listener. Each click builds a new settings dialog
        // in the child fragment manager.
        view?.findViewById<TextView>(R.id.tvVodPlayerAudioSubtitles)?.apply {
            setOnClickListener {
                val dialog = PlayerSettingsDialog()
                dialog.show(childFragmentManager, dialog.tag)
            }
        }
    }

    private fun observeQualityChanges() {
        // Each emission makes the quality label visible, writes the track's label and sets the
        // click listener again to open the quality dialog.
        mobilePlayerViewModel.preferredQualityTrackLiveData.observe(this) {
            view?.findViewById<TextView>(R.id.tvVodPlayerQuality)?.apply {
                visibility = View.VISIBLE
                text = it.label
                setOnClickListener {
                    val dialog = PlayerQualityDialog()
                    dialog.show(childFragmentManager, dialog.tag)
                }
            }
        }
    }

    private fun setupBackButton() {
        view?.findViewById<ImageView>(R.id.ivVodPlayerBack)?.apply {
            setOnClickListener {
                // If the fragment is detached, activity is null and the click does nothing.
                activity?.onBackPressed()
            }
        }
    }

    private fun bindVodName() {
        view?.findViewById<TextView>(R.id.tvVodPlayerVodName)?.apply {
            // The name is read once, when the view is created, and is not refreshed later.
            text = mobilePlayerViewModel.playerUiModel.vodName
        }
    }

    private fun setupChromecastButton() {
        view?.findViewById<MediaRouteButton>(R.id.ivVodPlayerChromecast)?.apply {
            mobilePlayerViewModel.bindMediaRouteButton(this)
        }
    }

    override fun onDestroyView() {
        // Clearing happens before super, so the Rx callbacks, which call requireView, stop before
        // the view is gone.
        viewDisposables.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is stopped first, then released.
        mobilePlayerViewModel.stopPlayer()
        mobilePlayerViewModel.releasePlayer()
    }

    private fun observePlayerState() {
        // The view's lifecycle is the owner here, so this observer is removed when the view is
        // destroyed.
        mobilePlayerViewModel.playerAdsStateLiveData.observe(viewLifecycleOwner) { state ->
            if (state == PlayerAdsState.Hidden) {
                requireView().findViewById<PlayerView>(R.id.playerView).hideController()
            } else if (state == PlayerAdsState.Shown) {
                requireView().findViewById<PlayerView>(R.id.playerView).showController()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The state is read before pausePlayer runs, so it reflects playback before this pause. A
        // null player counts as not playing.
        playOnResume = requireView().findViewById<PlayerView>(R.id.playerView).player?.playWhenReady == true
        mobilePlayerViewModel.pausePlayer()
    }

    override fun onResume() {
        super.onResume()
        // For example, if the user had already paused, playOnResume is false and playback stays
        // paused.
        if (playOnResume) mobilePlayerViewModel.resumePlayer()
    }

    private fun observePlayerUpdates() {
        // Events are delivered on the main thread because the handlers touch views. The
        // subscription is requested on the io scheduler.
        mobilePlayerViewModel.getPlayerUpdates()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnNext { event ->
                when (event) {
                    is PlayerStatesSealed.CuesChanged -> {
                        // The cue list goes straight to the exo_subtitles view inside the player
                        // layout.
                        requireView().findViewById<SubtitleView>(R.id.exo_subtitles).setCues(
                            event.cues
                        )
                    }
                    is PlayerStatesSealed.Ended -> {
                        // When playback ends, localized "auto" and "none" labels are passed to
                        // populatePlayerTracks to rebuild the track choices.
                        val autoTrack =
                            resources.getString(R.string.all_auto_btn_title)
                        val noneTrack =
                            resources.getString(R.string.all_none_btn_title)
                        mobilePlayerViewModel.populatePlayerTracks(autoTrack, noneTrack)
                    }
                    else -> Unit
                }
            }.subscribe()
            .addTo(viewDisposables)
    }
}
