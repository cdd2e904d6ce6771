/*
 * Plays one live stream URL full screen with ExoPlayer and hands playback to a Cast session when
 * one connects. Arguments from newInstance are read in onViewCreated, which builds the player,
 * prepares the stream and publishes its details to googleCast.mediaDataState so a Cast session can
 * load the same media. LiveData on googleCast toggles between local controls and a cast overlay
 * whose time bar a one-second Timer drives. A network observer restarts playback on reconnect and
 * saves the position on loss, and PlayerListener turns playback errors, including HTTP response
 * codes, into ErrorLoadingView screens.
 */
package net.brisator.tooliprime.livestream.epg.presentation.injector

import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.mediarouter.app.MediaRouteButton
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.extractor.ts.DefaultTsPayloadReaderFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.DefaultHlsExtractorFactory
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.util.Util
import dagger.android.support.AndroidSupportInjection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import net.brisator.toolidependency.core.common.NetworkStateMonitor
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.tooliprime.activityutils.isNetworkAvailable as isNetworkConnected
import net.brisator.tooliprime.activityutils.getNoConnectionIconRes as networkErrorIcon
import net.brisator.tooliprime.activityutils.getNoInternetMessage as networkErrorMessage
import net.brisator.tooliprime.activityutils.getNoInternetTitle as networkErrorTitle
import net.brisator.tooliprime.base.presentation.view.custom.ErrorLoadingView
import net.brisator.tooliprime.chromecast.presentation.utils.GoogleCast
import net.brisator.tooliprime.chromecast.presentation.utils.GoogleCastButtons
import net.brisator.tooliprime.chromecast.presentation.utils.MediaData
import net.brisator.tooliprime.livestream.epg.presentation.viewmodel.TimeViewModel
import com.sacaps.toolitv.R

class PlaybackFragment : Fragment() {
    companion object {
        /**
         * Builds the fragment with its three values in the arguments bundle; onViewCreated reads
         * them back under the same keys, so a key renamed in one place must be renamed in both.
         */
        fun newInstance(playbackUrl: String, channelName: String, showName: String) =
            PlaybackFragment().apply {
                arguments = Bundle().apply {
                    putString("playbackUrl", playbackUrl)
                    putString("channelName", channelName)
                    putString("showName", showName)
                }
            }
    }

    /**
     * Filled by AndroidSupportInjection in onCreate; viewModel must not be touched before that
     * call.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<TimeViewModel>

    /**
     * Scoped to the activity, so lastPlaybackMediaPosition outlives this fragment's view and
     * instance; lazy because the factory it needs exists only after injection.
     */
    private val viewModel: TimeViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            viewModelFactory
        )[TimeViewModel::class.java]
    }

    /**
     * True while ErrorLoadingView is visible; set by showErrorView, cleared by hideErrorView, and
     * checked by onErrorTouched so touches only toggle the top controls on an error screen.
     */
    private var errorShown = false
    // ExoPlayer Setup
    private var player: SimpleExoPlayer? = null
    /**
     * Created once in initPlayer; onResume and onPause attach and detach it, so initPlayer must
     * run before the first onResume.
     */
    private lateinit var playerListener: PlayerListener

    /**
     * Drives the cast time bar; cancelled on pause, on return to local playback and before each
     * restart in startCastTimer, so at most one timer held here ticks.
     */
    private var playbackTimer: Timer? = null

    private val viewDisposables = CompositeDisposable()

    /**
     * Empty until onViewCreated copies the argument in; startPlayback and the cast MediaData both
     * read it.
     */
    private var playbackUrl = ""
    private var channelName: String? = ""
    private var showName: String? = ""

    @Inject
    internal lateinit var googleCast: GoogleCast

    @Inject
    internal lateinit var googleCastButtons: GoogleCastButtons

    /**
     * Injection has to come before observeViewModel, whose observers dereference the injected
     * googleCast.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)

        observeViewModel()

        // Registers googleCast as a lifecycle observer of this fragment so it receives this
        // fragment's lifecycle events.
        lifecycle.addObserver(googleCast)
    }

    private fun observeViewModel() {
        observePlaybackState()
        observeCastDeviceName()
        observeCastState()
    }

    /**
     * Starts as READY so the first onResume sets playWhenReady true; onPause sets it to IDLE,
     * after which onResume sets playWhenReady false.
     */
    private var lastPlaybackState = Player.STATE_READY

    private fun observeCastState() {
        googleCast.connectingFlag.observe(this) { isConnectingToCast ->
            handleCastState(isConnectingToCast)
        }
    }

    /**
     * While connecting shows the spinner; once connecting ends it republishes MediaData so the
     * cast session starts from the current position; null is ignored.
     */
    private fun handleCastState(isConnectingToCast: Boolean?) {
        when (isConnectingToCast) {
            true -> showLoading()
            false -> {
                hideLoading()
                // The live local position is handed to the cast session; the saved position is
                // used only when there is no player.
                val currentPlaybackPosition = player?.currentPosition ?: viewModel.lastPlaybackMediaPosition
                // The empty string and 1002 are passed exactly as startPlayback passes them, so
                // both routes publish the same MediaData apart from the position.
                googleCast.mediaDataState.value = MediaData(
                    playbackUrl,
                    "",
                    showName ?: "",
                    currentPlaybackPosition,
                    1002
                )
            }
            else -> {}
        }
    }

    /**
     * Uses view?. because the LiveData observers run on the fragment lifecycle and may fire when
     * no view exists.
     */
    private fun hideLoading() {
        view?.findViewById<FrameLayout>(R.id.castingOverlay)?.visibility = View.GONE
        view?.findViewById<ProgressBar>(R.id.castConnectingProgressBar)?.visibility = View.GONE
    }

    private fun showLoading() {
        view?.findViewById<FrameLayout>(R.id.castingOverlay)?.visibility = View.VISIBLE
        view?.findViewById<ProgressBar>(R.id.castConnectingProgressBar)?.visibility = View.VISIBLE
    }

    private fun observeCastDeviceName() {
        googleCast.deviceName.observe(this) { deviceName ->
            updateCastLabel(deviceName)
        }
    }

    /**
     * A null or empty name leaves the label as it was; resumePlayback is what clears it.
     */
    private fun updateCastLabel(deviceName: String?) {
        if (deviceName?.isNotEmpty() == true) {
            view?.findViewById<TextView>(R.id.tvCastDeviceName)?.text =
                "Playing On $deviceName"
        }
    }

    /**
     * castConnected true means media is on the Cast device, so local playback pauses; false hands
     * playback back; null does nothing.
     */
    private fun observePlaybackState() {
        googleCast.castConnected.observe(this) { isPlaying ->
            onPlaybackStateChanged(isPlaying)
        }
    }

    private fun onPlaybackStateChanged(isPlaying: Boolean?) {
        when (isPlaying) {
            true -> pausePlayback()
            false -> resumePlayback()
            else -> {}
        }
    }

    /**
     * Pauses the local player and swaps the local controls for the cast controller, then wires the
     * cast buttons and time bar, which also starts the cast timer.
     */
    private fun pausePlayback() {
        player?.playWhenReady = false

        requireView().findViewById<FrameLayout>(R.id.castingOverlay).visibility = View.VISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.castControllerLayout).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.localPlaybackLayout).visibility = View.GONE
        // Runs on every switch to casting, so the buttons and time bar are set up each time a
        // session connects.
        setupPlayerUi()

        requireView().findViewById<ProgressBar>(R.id.playerProgressBar).visibility = View.GONE
    }

    /**
     * Reverses pausePlayback: resumes the local player, hides the cast overlay and controller, and
     * clears the device label.
     */
    private fun resumePlayback() {
        player?.playWhenReady = true

        requireView().findViewById<FrameLayout>(R.id.castingOverlay).visibility = View.GONE
        view?.findViewById<TextView>(R.id.tvCastDeviceName)?.text = ""
        requireView().findViewById<ConstraintLayout>(R.id.castControllerLayout).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.localPlaybackLayout).visibility = View.VISIBLE
        player?.apply {
            // The spinner is shown again only when the player is still buffering; otherwise
            // PlayerListener controls it.
            if (playbackState == Player.STATE_BUFFERING) {
                // Player is in the buffering state, show the progress task bar
                requireView().findViewById<ProgressBar>(R.id.playerProgressBar).visibility =
                    View.VISIBLE
            }
        }

        // Stop the playback timer
        playbackTimer?.cancel()

        // Reset the time bar position to 0
        view?.findViewById<DefaultTimeBar>(R.id.castTimeBar)?.setPosition(0)
        // formatTime(0) gives "0:0:0".
        view?.findViewById<TextView>(R.id.tvCastCurrentTime)?.text = formatTime(0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.fragment_playback, container, false
        )
    }

    /**
     * Arguments are read before initPlayer and startPlayback because startPlayback needs
     * playbackUrl and does nothing useful until player exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            playbackUrl = it.getString("playbackUrl", "")
            channelName = it.getString("channelName")
            showName = it.getString("showName")
        }

        initPlayer()

        startPlayback()

        this.view?.findViewById<ImageView>(R.id.imgBack)?.setOnClickListener(::onBackClicked)

        setupErrorTouchListener()

        // Binds the media route button to the application context rather than the activity.
        googleCastButtons.setUpCastButton(
            requireActivity().applicationContext, requireView().findViewById<MediaRouteButton>(
                R.id.btnMediaRoute
            )
        )

        // Subscribed after the first startPlayback; the observable's first true value calls
        // startPlayback again and seeks to the saved position.
        observeNetwork()
    }

    private fun onBackClicked(view: View) {
        requireActivity().onBackPressed()
    }

    private fun setupPlayerUi() {
        setupButtons()
        setupTimeBar()
    }

    /**
     * Sets the cast time bar length and total-time label, then installs scrub handling and starts
     * the one-second position timer.
     */
    private fun setupTimeBar() {
        // Setup the time bar callbacks
        val duration = player?.duration ?: 0
        var short = duration
        if (short < 0) {
            // Duration unknown: take it from the number in the stream URL
            var durationStr = "$playbackUrl".substringAfter("-")
                .substringBefore(".")
            Log.d("durationStr", durationStr)
            short = try {
                durationStr.toLong() * 1000
            } catch (e: Exception) {
                0
            }
        }
        requireView().findViewById<DefaultTimeBar>(R.id.castTimeBar).setDuration(short)

        requireView().findViewById<TextView>(R.id.tvCastDuration).text = formatTime(short)

        requireView().findViewById<DefaultTimeBar>(R.id.castTimeBar)
            .addListener(object : com.google.android.exoplayer2.ui.TimeBar.OnScrubListener {
                override fun onScrubStart(timeBar: com.google.android.exoplayer2.ui.TimeBar, position: Long) {
                    Log.d("castPlayerProgress", "onScrubStart")
                }

                override fun onScrubMove(timeBar: com.google.android.exoplayer2.ui.TimeBar, position: Long) {
                    Log.d("castPlayerProgress", "onScrubMove")
                }

                override fun onScrubStop(
                    timeBar: com.google.android.exoplayer2.ui.TimeBar,
                    position: Long,
                    canceled: Boolean
                ) {
                    Log.d("castPlayerProgress", "onScrubStop")
                    // A finished scrub seeks both the Cast session and the local player, so local
                    // playback resumes from the same point when casting ends.
                    googleCast.seekTo(position)
                    player?.seekTo(position)
                    requireView().findViewById<DefaultTimeBar>(R.id.castTimeBar).setPosition(position)
                }
            })

        startCastTimer()
    }

    /**
     * Cancels any running timer first so repeated calls from setupTimeBar and onResume do not
     * stack timers.
     */
    private fun startCastTimer() {
        playbackTimer?.cancel()
        // Start the playback timer
        val playbackTimerTask = object : TimerTask() {
            // Runs on the Timer's own thread, so view updates are posted to the UI thread; the
            // activity check stops ticks after the fragment is detached.
            override fun run() {
                if (activity == null) return
                requireActivity().runOnUiThread {
                    // Position is read from googleCast rather than the local player, which is
                    // paused while casting.
                    val currentTime = googleCast.getPosition()
                    view?.findViewById<TextView>(R.id.tvCastCurrentTime)?.text = formatTime(currentTime)
                    view?.findViewById<DefaultTimeBar>(R.id.castTimeBar)?.setPosition(currentTime)
                }
            }
        }
        playbackTimer = Timer()
        // First tick after one second, then every second until cancel.
        playbackTimer?.schedule(playbackTimerTask, 1000, 1000)
    }

    private fun setupButtons() {
        requireView().findViewById<ImageButton>(R.id.btnCastPause).setOnClickListener(::onPauseClicked)
        requireView().findViewById<ImageButton>(R.id.btnCastPlay).setOnClickListener(::onPlayClicked)
        requireView().findViewById<ImageButton>(R.id.btnCastForward).setOnClickListener(::onForwardClicked)
        requireView().findViewById<ImageButton>(R.id.btnCastRewind).setOnClickListener(::onRewindClicked)
    }

    /**
     * Pause and play each hide themselves and show the other, so only one of the two buttons is
     * visible at a time.
     */
    private fun onPauseClicked(view: View) {
        googleCast.pause()
        requireView().findViewById<ImageButton>(R.id.btnCastPause).visibility = View.GONE
        requireView().findViewById<ImageButton>(R.id.btnCastPlay).visibility = View.VISIBLE
    }

    private fun onPlayClicked(view: View) {
        googleCast.play()
        requireView().findViewById<ImageButton>(R.id.btnCastPause).visibility = View.VISIBLE
        requireView().findViewById<ImageButton>(R.id.btnCastPlay).visibility = View.GONE
    }

    /**
     * Skips the cast session 10 s ahead and moves the local player and time bar by the same
     * amount; with no local player only the cast session moves.
     */
    private fun onForwardClicked(view: View) {
        val seekTime = 10000L
        googleCast.seekForward(seekTime)
        val currentPosition = player?.currentPosition
        val newPosition = currentPosition?.plus(seekTime)
        newPosition?.let {
            player?.seekTo(it)
            requireView().findViewById<DefaultTimeBar>(R.id.castTimeBar).setPosition(it)
        }
    }

    /**
     * Passes -10000 to the same seekForward call to step back 10 s; example: local position 25,000
     * ms becomes 15,000 ms on the player and time bar.
     */
    private fun onRewindClicked(view: View) {
        val seekTime = -10000L
        googleCast.seekForward(seekTime)
        val currentPosition = player?.currentPosition
        val newPosition = currentPosition?.plus(seekTime)
        newPosition?.let {
            player?.seekTo(it)
            requireView().findViewById<DefaultTimeBar>(R.id.castTimeBar).setPosition(it)
        }
    }

    /**
     * Splits milliseconds into hours, minutes and seconds with no zero padding; example: 3,725,000
     * ms is 3725 s, giving 1 h, 2 min, 5 s, shown as "1:2:5".
     */
    private fun formatTime(timeMs: Long): String {
        val totalSeconds = (timeMs / 1000).toInt()
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60
        return "$hours:$minutes:$seconds"
    }

    private fun setupErrorTouchListener() {
        requireView().findViewById<ErrorLoadingView>(R.id.errorLoadingPlayerView).setOnTouchListener(::onErrorTouched)
    }

    private var controlsVisible = false
    /**
     * On a press while the error screen is shown, toggles the top controls and fills in the show
     * name and back button; returning false leaves the touch unconsumed.
     */
    private fun onErrorTouched(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (errorShown) {
                    Log.v("PlaybackFragment", "Touch_Down")
                    toggleControls()
                    requireView().findViewById<View>(R.id.playerTopControls)
                        .findViewById<TextView>(R.id.tvPlayerShowName)?.text = showName
                    requireView().findViewById<View>(R.id.playerTopControls)
                        .findViewById<ImageView>(R.id.imgPlayerBack)
                        ?.setOnClickListener(::onErrorBackPressed)
                }
            }
        }
        return false
    }

    private fun onErrorBackPressed(view: View) {
        requireActivity().onBackPressed()

    }

    /**
     * controlsVisible mirrors whether playerTopControls is on screen; INVISIBLE rather than GONE
     * keeps the bar's space in the layout.
     */
    private fun toggleControls() {
        if (!controlsVisible) {
            requireView().findViewById<View>(R.id.playerTopControls).visibility = View.VISIBLE
            controlsVisible = true
        } else {
            requireView().findViewById<View>(R.id.playerTopControls).visibility =
                View.INVISIBLE
            controlsVisible = false
        }
    }

    /**
     * Runs the connectivity source on the io scheduler and delivers results on the main thread
     * because the handler touches the player and views.
     */
    private fun observeNetwork() {
        NetworkStateMonitor.isConnected()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe {
                if (it) {
                    // A reconnect rebuilds the media source and seeks to the position saved when
                    // the connection dropped or state was saved.
                    startPlayback()
                    player?.seekTo(viewModel.lastPlaybackMediaPosition)
                    showCastButton()
                } else {
                    // Losing the network records where playback stood so the reconnect branch
                    // above can resume there.
                    viewModel.lastPlaybackMediaPosition = player?.currentPosition ?: 0L
                    hideCastButton()
                }
            }.addTo(viewDisposables)
    }

    private fun showCastButton() {
        view?.findViewById<FrameLayout>(R.id.castButtonContainer)?.visibility = View.VISIBLE
    }

    private fun hideCastButton() {
        view?.findViewById<FrameLayout>(R.id.castButtonContainer)?.visibility = View.GONE
    }

    /**
     * Builds the player only once per fragment instance; later calls just reattach the existing
     * player to the current PlayerView.
     */
    private fun initPlayer() {
        if (player == null) {
            playerListener = PlayerListener()

            // Create a default track selector
            val trackSelector = DefaultTrackSelector(requireContext(), AdaptiveTrackSelection.Factory())

            // Create a default load control
            val loadControl = DefaultLoadControl()


            // Create a default renderers factory
            val renderersFactory = DefaultRenderersFactory(requireContext()).apply {
                // PREFER lets extension renderers take precedence over the platform decoders where
                // both are available.
                setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)
            }

            // Create the player instance
            player = SimpleExoPlayer.Builder(requireContext(), renderersFactory)
                .setTrackSelector(trackSelector)
                .setLoadControl(loadControl)
                .build()

            // Set the scaling mode to crop
            player?.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
            // Set the player view
            requireView().findViewById<PlayerView>(R.id.playerView).player = player

            // Set the resize mode
            requireView().findViewById<PlayerView>(R.id.playerView).resizeMode =
                AspectRatioFrameLayout.RESIZE_MODE_FILL

            // Set the scaling mode to fit
            player?.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT

            // Set the player's volume
            player?.volume = 1.0f
        }
        // Runs outside the null check so a recreated view gets the player that survived in the
        // fragment.
        requireView().findViewById<PlayerView>(R.id.playerView).player = player
    }

    /**
     * Every error screen goes through here, hiding the buffering spinner and setting errorShown so
     * taps can reveal the top controls.
     */
    private fun showErrorView() {
        requireView().findViewById<ErrorLoadingView>(R.id.errorLoadingPlayerView).updateLayoutParams()
        requireView().findViewById<ProgressBar>(R.id.playerProgressBar).visibility = View.GONE
        requireView().findViewById<ErrorLoadingView>(R.id.errorLoadingPlayerView).visibility = View.VISIBLE
        errorShown = true
    }

    private fun hideErrorView() {
        requireView().findViewById<ErrorLoadingView>(R.id.errorLoadingPlayerView).visibility = View.GONE
        errorShown = false
        requireView().findViewById<View>(R.id.playerTopControls).visibility = View.INVISIBLE
    }

    /**
     * Offline variant of the error screen, built from the connectivity helpers' icon, title and
     * message; it also hides the cast overlay and sets playWhenReady true.
     */
    private fun showErrorScreen() {
        showErrorView()
        player?.playWhenReady = true
        requireView().findViewById<FrameLayout>(R.id.castingOverlay).visibility = View.GONE
        requireView().findViewById<ErrorLoadingView>(R.id.errorLoadingPlayerView)
            .showError(
                networkErrorIcon(this),
                networkErrorTitle(this)!!,
                android.R.color.black,
                message = networkErrorMessage(this)
            )
    }

    /**
     * Offline always wins over the general error; otherwise the general message is shown, with a
     * Retry button wired to onRetryClicked when showRetry is true.
     */
    private fun applyGeneralError(showRetry: Boolean) {
        if (!requireActivity().isNetworkConnected()) {
            showErrorScreen()
            return
        }
        showErrorView()

        if (showRetry) {
            requireView().findViewById<ErrorLoadingView>(R.id.errorLoadingPlayerView)
                .showError(
                    R.drawable.ic_stream_general_error,
                    getString(R.string.stream_player_field_error_title_general),
                    android.R.color.black,
                    btnText = getString(R.string.all_btn_title_retry),
                    listener = View.OnClickListener(::onRetryClicked),
                    message = getString(R.string.stream_player_field_error_msg_cannot_load_channel)

                )
        } else {
            requireView().findViewById<ErrorLoadingView>(R.id.errorLoadingPlayerView)
                .showError(
                    R.drawable.ic_stream_general_error,
                    getString(R.string.stream_player_field_error_title_general),
                    android.R.color.black,
                    message = getString(R.string.stream_player_field_error_msg_cannot_load_channel)
                )
        }
        Log.d("PlayerListener", "showGeneralError() called")
    }

    private fun onRetryClicked(view: View) {
        retryPlayback()
    }

    /**
     * Returns true when it has shown a specific screen, so onPlayerError stops there; false sends
     * the caller on to the general error with Retry.
     */
    private fun handlePlaybackException(error: PlaybackException?): Boolean {
        if (!requireActivity().isNetworkConnected()) {
            showErrorScreen()
            return true
        }

        // Only HTTP status failures from the data source are mapped; a null error or any other
        // cause returns false.
        if (error?.cause is HttpDataSource.InvalidResponseCodeException) {
            val responseCode =
                (error.cause as HttpDataSource.InvalidResponseCodeException).responseCode

            // Example: 404 shows the stream-not-found screen and returns true; 500 falls to else
            // and returns false, so the caller shows the general error with Retry; 403 and 410 get
            // the general error without Retry.
            when (responseCode) {
                401 -> showTokenExpiredError()

                404 -> showStreamNotFoundError()
                406 -> showChannelNotSupportedError()
                410 -> applyGeneralError(false)
                451 -> showCountryRestrictedError()
                403 -> applyGeneralError(false)
                else -> return false
            }
            return true
        }

        return false
    }

    /**
     * Each specific error screen repeats the offline check first, so being offline overrides the
     * HTTP-based message.
     */
    private fun showTokenExpiredError() {
        if (!requireActivity().isNetworkConnected()) return showErrorScreen()

        showErrorView()
        requireView().findViewById<ErrorLoadingView>(R.id.errorLoadingPlayerView)
            .showError(
                R.drawable.ic_stream_general_error,
                getString(R.string.stream_player_field_error_title_general),
                android.R.color.black,
                message = getString(R.string.stream_player_field_error_msg_token_expired)
            )
    }

    private fun showCountryRestrictedError() {
        if (!requireActivity().isNetworkConnected()) return showErrorScreen()

        showErrorView()
        requireView().findViewById<ErrorLoadingView>(R.id.errorLoadingPlayerView)
            .showError(
                R.drawable.ic_stream_country_error,
                getString(R.string.stream_player_field_error_title_general),
                android.R.color.black,
                message = getString(R.string.stream_player_field_error_msg_restricted_country)
            )
        Log.d("PlayerListener", "showCountryRestrictionError() called")
    }

    private fun showStreamNotFoundError() {
        if (!requireActivity().isNetworkConnected()) return showErrorScreen()

        showErrorView()
        requireView().findViewById<ErrorLoadingView>(R.id.errorLoadingPlayerView)
            .showError(
                R.drawable.ic_stream_not_found_error,
                getString(R.string.stream_player_field_error_title_general),
                android.R.color.black,
                message = getString(R.string.stream_player_field_error_msg_stream_url_not_found)
            )
        Log.d("PlayerListener", "showStreamNotFoundError() called")
    }

    private fun showChannelNotSupportedError() {
        if (!requireActivity().isNetworkConnected()) return showErrorScreen()

        showErrorView()
        requireView().findViewById<ErrorLoadingView>(R.id.errorLoadingPlayerView)
            .showError(
                R.drawable.ic_stream_not_found_error,
                getString(R.string.stream_player_field_error_title_general),
                android.R.color.black,
                message = getString(R.string.stream_player_field_error_msg_channel_not_supported)
            )
        Log.d("PlayerListener", "showChannelNotSupportedError() called")
    }

    /**
     * Retry rebuilds and prepares the media source from scratch through startPlayback.
     */
    private fun retryPlayback() {
        startPlayback()
    }

    /**
     * Attaches the listener each resume, paired with its removal in onPause, so player callbacks
     * never reach a paused fragment.
     */
    override fun onResume() {
        super.onResume()

        (player as SimpleExoPlayer).addListener(playerListener)

        // onPause cancelled the timer, so it is restarted here when a Cast session is still
        // connected.
        if (googleCast.castConnected.value == true) {
            startCastTimer()
        }

        player?.apply {
            when (lastPlaybackState) {
                Player.STATE_IDLE -> {
                    playWhenReady = false
                    playbackState
                }
                else -> {
                    playWhenReady = true
                    playbackState
                }
            }
        }
    }

    /**
     * Stops local output and the cast timer; marking the state IDLE is what onResume later reads.
     */
    override fun onPause() {
        super.onPause()

        (player as SimpleExoPlayer).removeListener(playerListener)

        // Store the last playback state
        player?.apply {
            playWhenReady = false
            playbackState
            lastPlaybackState = Player.STATE_IDLE // Update the last playback state
        }

        // Cancel the playback timer
        playbackTimer?.cancel()
    }

    /**
     * clear rather than dispose keeps the CompositeDisposable usable, since the same instance
     * takes the next view's subscription.
     */
    override fun onDestroyView() {
        viewDisposables.clear()
        super.onDestroyView()
    }

    /**
     * Releases the decoders and network resources held by the player; nulling it makes initPlayer
     * build a new one if needed.
     */
    override fun onDestroy() {
        player?.release()
        player = null
        super.onDestroy()
    }

    /**
     * Stores the position both in the activity-scoped view model and in the bundle under
     * "lastPlaybackMediaPosition".
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewModel.lastPlaybackMediaPosition = player?.currentPosition ?: 0L
        outState.putLong("lastPlaybackMediaPosition", viewModel.lastPlaybackMediaPosition)
    }

    /**
     * Builds a media source for playbackUrl, prepares the player with playWhenReady true, and
     * publishes MediaData for casting; called from onViewCreated, retry and every reconnect.
     */
    private fun startPlayback() {
        val bandwidthMeter =
            DefaultBandwidthMeter.Builder(requireContext()).build()
        val videoUri = playbackUrl

        Log.d("playbackUrl", playbackUrl)

        val dAFactory =
            DefaultDataSourceFactory(
                requireActivity(),
                Util.getUserAgent(requireActivity(), "com.sacaps.toolitv")
            )
        var source: MediaSource
        val extractorsFactory = DefaultExtractorsFactory()

        // Access-unit detection and non-IDR keyframes let the TS extractor find sync points in
        // transport streams without IDR frames.
        extractorsFactory.setTsExtractorFlags(
            DefaultTsPayloadReaderFactory.FLAG_DETECT_ACCESS_UNITS or DefaultTsPayloadReaderFactory.FLAG_ALLOW_NON_IDR_KEYFRAMES
        )

        // Any URL containing ".m3u", which also matches ".m3u8" playlists, is played as HLS;
        // everything else goes to the progressive source with the TS-aware extractors.
        source = if (videoUri.contains(".m3u")) {
            HlsMediaSource.Factory(dAFactory)
                .setExtractorFactory(DefaultHlsExtractorFactory())
                .createMediaSource(Uri.parse(videoUri))
        } else {
            ProgressiveMediaSource.Factory(dAFactory, extractorsFactory)
                .createMediaSource(Uri.parse(videoUri))
        }

        player?.prepare(source)


        player?.playWhenReady = true
        view?.findViewById<TextView>(R.id.tvShowName)?.text = showName


        // A saved position of 0 is read as nothing saved, so the live player position is sent
        // instead; any other saved value is handed to the Cast session.
        googleCast.mediaDataState.value = MediaData(
            playbackUrl,
            "",
            showName ?: "",
            if (viewModel.lastPlaybackMediaPosition == 0L) {
                player?.currentPosition ?: 0L
            } else {
                viewModel.lastPlaybackMediaPosition
            },
            1002
        )
    }

    /**
     * Inner class so its callbacks can reach the fragment's views and error helpers directly.
     */
    private inner class PlayerListener : Player.Listener {

        /**
         * Checks in order: offline screen, then the HTTP code mapping, then the general error with
         * Retry; each path hides the buffering spinner.
         */
        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)

            if (!requireActivity().isNetworkConnected()) {
                view?.findViewById<ProgressBar>(R.id.playerProgressBar)?.visibility =
                    View.GONE
                showErrorScreen()
                return
            }
            if (handlePlaybackException(error)) {
                view?.findViewById<ProgressBar>(R.id.playerProgressBar)?.visibility =
                    View.GONE
                return
            }

            view?.findViewById<ProgressBar>(R.id.playerProgressBar)?.visibility =
                View.GONE

            applyGeneralError(true)
        }

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            super.onPlayerStateChanged(playWhenReady, playbackState)
            // Buffering while online clears any error screen and shows the spinner only when not
            // casting; buffering while offline shows the offline screen; READY hides the spinner.
            when (playbackState) {
                Player.STATE_BUFFERING -> {
                    activity?.let {
                        if (it.isNetworkConnected()) {
                            hideErrorView()
                            if (googleCast.castConnected.value != true) {
                                requireView().findViewById<ProgressBar>(R.id.playerProgressBar).visibility =
                                    View.VISIBLE
                            }
                        } else {
                            showErrorScreen()
                        }
                    }
                }
                Player.STATE_READY -> {
                    view?.findViewById<ProgressBar>(R.id.playerProgressBar)?.visibility =
                        View.GONE
                } else -> {}
            }
            Log.d("PlayerListener", "onPlayerStateChanged -> playWhenReady -> $playWhenReady")
            Log.d("PlayerListener", "onPlayerStateChanged -> playbackState -> $playbackState")
        }

    }
}

/**
 * A media source for the given address, which the factories take as a media item.
 */
private fun MediaSource.Factory.createMediaSource(uri: Uri): MediaSource = createMediaSource(MediaItem.fromUri(uri))
