/*
 * Plays the current live TV channel through the injected ExoPlayerController and shows every
 * playback, network, entitlement and verification problem in one error view. Channel selections
 * arrive through the activity-scoped replay subject in PlayerStateViewModel, are paired with
 * network state and channel sync status, resolved against the local channel store, and turned into
 * a stream URL that is played once the user is verified. Track, quality, screen ratio and mute
 * settings flow both ways through shared view models, while a one-second ticker reports watching
 * time in batches of 20 seconds. View subscriptions are cleared in onDestroyView, while URL and
 * bouquet lookups live in playerStateViewModel.disposables instead.
 */
package net.brisator.tooliprime.livestream.player.view

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.ui.SubtitleView
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.sacaps.toolitv.R
import dagger.android.support.AndroidSupportInjection
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import net.brisator.tooliprime.base.presentation.view.custom.ErrorLoadingView
import net.brisator.tooliprime.base.presentation.view.custom.ExoPlayerController
import net.brisator.tooliprime.activityutils.addFragmentIfAbsent
import net.brisator.tooliprime.activityutils.getNoConnectionIconRes
import net.brisator.tooliprime.activityutils.getNoInternetTitle
import net.brisator.tooliprime.activityutils.hide
import net.brisator.tooliprime.activityutils.hideKeyboard
import net.brisator.tooliprime.activityutils.isNetworkAvailable as isNetworkConnected
import net.brisator.tooliprime.activityutils.isVisible
import net.brisator.tooliprime.activityutils.setVisible
import net.brisator.tooliprime.activityutils.show
import net.brisator.tooliprime.livestream.settings.StreamSettingsViewModel
import net.brisator.tooliprime.livestream.settings.StreamViewModel
import net.brisator.tooliprime.livestream.chat.preview.presentaion.view.chatpreview.ChatPreviewFragment
import net.brisator.tooliprime.livestream.player.presentation.model.PlayerQualityUIModel as PlayerQualityUiModel
import net.brisator.tooliprime.livestream.player.presentation.model.PlayerTrackUIModel as PlayerTrackUiModel
import net.brisator.tooliprime.livestream.di.singleton.provider.factory.PlayerStateViewModel
import net.brisator.tooliprime.livestream.di.singleton.provider.factory.setChannelId
import net.brisator.tooliprime.livestream.di.singleton.provider.factory.setPlaybackPosition
import net.brisator.tooliprime.livestream.di.singleton.provider.factory.PlayerViewModel
import net.brisator.tooliprime.marketplace.viewmarketplace.presentation.view.activity.MarketPlaceActivity
import net.brisator.tooliprime.subscription.presentation.view.activity.SubscriptionActivity
import net.brisator.tooliprime.usermanagement.profile.myprofile.presentation.EditMyProfileActivity
import net.brisator.tooliprime.usermanagement.profile.myprofile.presentation.MyProfileActivity
import net.brisator.toolidependency.account.data.local.model.Account
import net.brisator.toolidependency.account.data.model.enums.VideoQuality
import net.brisator.toolidependency.account.presentation.presenters.AccountViewModel
import net.brisator.toolidependency.analytics.tracking.AnalyticsTracker
import net.brisator.toolidependency.chat.factories.ChatViewModel
import net.brisator.toolidependency.core.common.Language
import net.brisator.toolidependency.core.common.NetworkStateMonitor
import net.brisator.toolidependency.core.common.ScaleType
import net.brisator.toolidependency.core.common.VolumeMonitor
import net.brisator.toolidependency.livestream.channelinfo.presentation.ChannelInfoPresenter
import net.brisator.toolidependency.livestream.channels.data.source.logo.getChannelLogoUrl
import net.brisator.toolidependency.livestream.channels.data.source.model.ChannelDetails
import net.brisator.toolidependency.livestream.channels.data.source.types.EntitlementSource as BouquetSource
import net.brisator.toolidependency.livestream.channels.data.source.types.ThumbnailSize
import net.brisator.toolidependency.livestream.channels.model.ChannelSelection
import net.brisator.toolidependency.livestream.channels.sync.SyncStatus
import net.brisator.toolidependency.livestream.channels.sync.ChannelsSyncManager
import net.brisator.toolidependency.livestream.player.tvwatchinghours.usecase.TVWatchingTimeViewModel
import net.brisator.toolidependency.usermanagement.userinfo.data.local.model.User
import net.brisator.toolidependency.usermanagement.userinfo.presentation.UserInfoViewModel
import net.brisator.toolidependency.base.ViewModelFactory
import java.util.Locale
import java.util.NoSuchElementException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Most view models come from the activity's ViewModelProvider, so other screens of the same
 * activity, such as the chat preview, get the same instances; only UserInfoViewModel is scoped to
 * this fragment.
 */
class LiveStreamPlayerFragment : Fragment() {
    companion object {

        fun newInstance(): LiveStreamPlayerFragment {
            return LiveStreamPlayerFragment()
        }

        val TAG = "PlayerFragment"
    }

    /**
     * Channel store and sync source: resolves channel ids, stream URLs and bouquets, and reports
     * sync status through connectivitySubject.
     */
    @Inject
    lateinit var liveTVChannelsManagerViewModel: ChannelsSyncManager

    /**
     * Every lazy view model here reads an injected factory, so none may be touched before onCreate
     * has run the injection or while the fragment is detached.
     */
    private val channelInfoViewModel: ChannelInfoPresenter by lazy {
        ViewModelProvider(
            requireActivity(),
            channelInfoViewModelFactory
        )[ChannelInfoPresenter::class.java]
    }

    private val liveStreamPlayerErrorsViewModel: PlayerViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            liveStreamPlayerErrorsViewModelFactory
        )[PlayerViewModel::class.java]
    }

    /**
     * Its replay subject of channel selections is what drives playback in this fragment.
     */
    private val playerStateViewModel: PlayerStateViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            playerViewModelFactory
        )[PlayerStateViewModel::class.java]
    }

    @Inject
    lateinit var playerViewModelFactory: ViewModelFactory<PlayerStateViewModel>

    @Inject
    lateinit var chatViewModelFactory: ViewModelFactory<ChatViewModel>

    @Inject
    lateinit var channelInfoViewModelFactory: ViewModelFactory<ChannelInfoPresenter>

    @Inject
    lateinit var liveStreamPlayerErrorsViewModelFactory: ViewModelFactory<PlayerViewModel>

    /**
     * Destroyed in onStop and bound to the view again by setupPlayer on each resume.
     */
    @Inject
    lateinit var tooliPlayer: ExoPlayerController

    @Inject
    lateinit var userInfoViewModelFactory: ViewModelFactory<UserInfoViewModel>

    @Inject
    lateinit var channelSettingsViewModelFactory: ViewModelFactory<StreamSettingsViewModel>

    @Inject
    lateinit var channelInfoStateViewModelFactory: ViewModelFactory<StreamViewModel>

    @Inject
    lateinit var streamEventsViewModelFactory: ViewModelFactory<AnalyticsTracker>

    @Inject
    lateinit var accountViewModelFactory: ViewModelFactory<AccountViewModel>

    @Inject
    lateinit var tvWatchingTimeViewModelFactory: ViewModelFactory<TVWatchingTimeViewModel>

    private val chatViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            chatViewModelFactory
        )
            .get(ChatViewModel::class.java)
    }

    /**
     * Scoped to this fragment, so the user it fetches is not shared with other screens of the
     * activity.
     */
    private val userInfoViewModel by lazy {
        ViewModelProvider(this, userInfoViewModelFactory)[UserInfoViewModel::class.java]
    }

    /**
     * Registered only between onStart and onStop; its mute subject feeds
     * channelInfoViewModel.connectedSubject.
     */
    @Inject
    lateinit var muteChangeListener: VolumeMonitor

    // Player state management
    private var selectedQualityIndex: Int? = null

    /**
     * Together with selectedQualityIndex, which holds the chosen track height or null when none is
     * stored, this records whether the Auto entry was the last quality chosen; both are reloaded
     * by restoreQualityState.
     */
    private var autoQualitySelected: Boolean? = false

    private val channelSettingsViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            channelSettingsViewModelFactory
        )[StreamSettingsViewModel::class.java]
    }

    private val channelInfoStateViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            channelInfoStateViewModelFactory
        )[StreamViewModel::class.java]
    }

    private val streamEventsViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            streamEventsViewModelFactory
        )[AnalyticsTracker::class.java]
    }

    private val accountViewModel by lazy {
        ViewModelProvider(requireActivity(), accountViewModelFactory)[AccountViewModel::class.java]
    }

    private val tvWatchingTimeViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            tvWatchingTimeViewModelFactory
        )[TVWatchingTimeViewModel::class.java]
    }

    // Audio focus changes are ignored.
    private var audioFocusListener = object : AudioManager.OnAudioFocusChangeListener {
        override fun onAudioFocusChange(focusChange: Int) {}
    }
    private var pausedAt = 0L

    /**
     * Cleared in onDestroyView; clear rather than dispose keeps the container usable for the next
     * view of the same fragment.
     */
    private val viewDisposables = CompositeDisposable()

    /**
     * Seconds of advancing playback counted since the last watching-time report; reported and
     * reset at 20.
     */
    private var analyticsConsumedSecs = 0

    /**
     * Player play times in milliseconds, sampled once a second by startWatchingTimeTracking.
     */
    private var currentPosition = 0L
    /**
     * Set after a tick in which playback advanced less than a second, so the next tick keeps the
     * older previousPosition.
     */
    private var updateWatchingTimeCanceled = false
    private var previousPosition = 0L
    /**
     * Automatic retries used since the player last reached STATE_READY; with maxRetries at 1, each
     * ready period allows one retry.
     */
    private var retryCount = 0
    private val maxRetries = 1

    /**
     * Last user read by observeUserInfo; null until it arrives, and used to choose the
     * verification screen.
     */
    private var userInfo: User? = null

    /**
     * Account read from AccountViewModel; its maxLiveQuality limits which qualities are marked
     * allowed, and while it is null no limit is applied.
     */
    private var accountInfo: Account? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_live_stream_player, container, false)
    }

    /**
     * Rx subscriptions started here go into viewDisposables and end with the view; the LiveData
     * observers use the fragment itself as owner, except observeUserInfo, which uses the view's
     * lifecycle.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        accountViewModel.observeAccount()
        observeChatRoomId()
        observeUserAccount()
        observeTvWatchingHours()
        observeUserInfo()
        addPreviewFragment()
        observeChannelAvailability()
        startWatchingTimeTracking()
        resetStreamStateOnChannelSelected()
        observeChannelSync()
    }

    /**
     * Samples the player's play time every second on the io scheduler, skipping ticks while
     * casting or offline, and counts only seconds in which playback really advanced.
     */
    private fun startWatchingTimeTracking() {
        Observable.interval(1000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .filter {
                !tooliPlayer.isCasting
            }
            .filter { requireActivity().isNetworkConnected() }
            .subscribe {
                // Example: after a counted tick at 5000 ms, a tick at 5400 advances only 400 ms,
                // so it is not counted and previousPosition stays 5000; at 6100 the gap is 1100 ms
                // and one second is counted.
                if (!updateWatchingTimeCanceled) {
                    previousPosition = currentPosition
                }
                currentPosition = tooliPlayer.playTime
                // Count a second only when the playback position actually advanced
                if (((currentPosition - previousPosition).toDouble()) >= 1000) {
                    analyticsConsumedSecs++
                    if (analyticsConsumedSecs >= 20) {
                        // sendWatchingTimeEvent resets the counter as well; the reset below still
                        // covers the case where it returned early because the fragment was
                        // detached.
                        sendWatchingTimeEvent()
                        analyticsConsumedSecs = 0
                    }
                    updateWatchingTimeCanceled = false
                } else {
                    updateWatchingTimeCanceled = true
                }
            }
            .addTo(viewDisposables)
    }

    /**
     * Reports analyticsConsumedSecs for the current channel by stream state: LIVE as live TV,
     * PLAYBACK as catch-up with playerStateViewModel.channelId, FINISHED as show playback. Any
     * other state or a missing channel reports nothing, yet the counter is still reset, so those
     * seconds are dropped.
     */
    private fun sendWatchingTimeEvent() {
        // Runs from the io ticker, so the fragment may already be detached; returning here avoids
        // reading resources and activity-scoped view models then.
        if (!isAdded){
            return
        }
        getCurrentChannelDetails()?.let {channelDetails ->
            when (channelInfoStateViewModel.streamState) {
                StreamViewModel.StreamState.LIVE -> {
                    sendWatchingHoursEvent(
                        TVWatchingTimeViewModel.WatchingType.LIVE_TV,
                        analyticsConsumedSecs
                    )
                    streamEventsViewModel.trackChannelWatch(
                        channelDetails.id,
                        channelDetails.name.orEmpty(),
                        analyticsConsumedSecs
                    )
                }

                StreamViewModel.StreamState.PLAYBACK -> {
                    sendWatchingHoursEvent(
                        TVWatchingTimeViewModel.WatchingType.CATCHUP_TV,
                        analyticsConsumedSecs
                    )
                    streamEventsViewModel.trackCatchupPlayback(
                        channelDetails.id,
                        channelDetails.name.orEmpty(),
                        playerStateViewModel.channelId.orEmpty(),
                        analyticsConsumedSecs
                    )
                }

                StreamViewModel.StreamState.FINISHED -> {
                    sendWatchingHoursEvent(
                        TVWatchingTimeViewModel.WatchingType.PLAYBACK_TV,
                        analyticsConsumedSecs
                    )
                    streamEventsViewModel.trackShowPlayback(
                        channelDetails.id,
                        channelDetails.name.orEmpty(),
                        playerStateViewModel.channelId.orEmpty(),
                        analyticsConsumedSecs
                    )
                }
                else -> {}
            }
        }
        analyticsConsumedSecs = 0
    }

    /**
     * When the pair's flag is true its text is passed to loadChannelUrl, which then asks for the
     * URL with that token; when false the plain URL is loaded and a channel selection is tracked.
     * Nothing happens without a current ChannelItem.
     */
    private fun observeChannelAvailability() {
        playerStateViewModel.playbackUrlEvent.observe(this) { request ->
            request?.let {
                if (it.first) {
                    getCurrentChannelDetails()?.let { channelDetails ->
                        loadChannelUrl(channelDetails, it.second)
                    }
                } else {
                    getCurrentChannelDetails()?.let { channelDetails ->
                        loadChannelUrl(channelDetails, "")
                        trackChannelSelected(channelDetails)
                    }
                }
            }
        }
    }

    /**
     * Accepts a missing channel and does nothing then; a null name is sent as an empty string.
     */
    private fun trackChannelSelected(channelDetails: ChannelDetails?) {
        channelDetails?.apply {
            streamEventsViewModel.trackChannelSelect(id, name.orEmpty())
        }
    }

    /**
     * Reports errors to analytics only for live playback of a known channel, so catch-up and show
     * errors are not tracked. Fed by the observer registered in observeChannelSelection.
     */
    private fun trackChannelEvent(errorCode: String, errorMessage: String) {
        val channelDetails = getCurrentChannelDetails()
        if (
            channelDetails != null &&
            channelInfoStateViewModel.streamState == StreamViewModel.StreamState.LIVE
        ){
            streamEventsViewModel.trackPlayError(
                channelDetails.id,
                channelDetails.name.orEmpty(),
                errorCode,
                errorMessage
            )

        }

    }

    /**
     * Adds the chat preview over the activity content through addFragmentIfAbsent, with the tag
     * "preview".
     */
    private fun addPreviewFragment(){
        val chatPreview = ChatPreviewFragment.newInstance()
        addFragmentIfAbsent(
            chatPreview, android.R.id.content,
            false, "preview"
        )
    }

    /**
     * Each resume sets the player up again, since onStop destroyed it, then restarts the current
     * channel and requests audio focus.
     */
    override fun onResume() {
        super.onResume()
        observeViewModels()
        updatePlaybackForChannel()
        requestAudioFocus()
    }

    /**
     * Injection must run before super.onCreate and before any lazy view model is read, because
     * every lazy getter uses an injected factory. Error tracking and the intent's channel are set
     * up here, once per fragment instance rather than once per view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
        observeChannelSelection()
        // Pushing the intent's selection now lets the replay subject hand it to the subscriptions
        // that onViewCreated creates later.
        handleIntentChannel(activity?.intent)
    }

    private fun observeChannelSelection(){
        // connectivitySubject is PlayerViewModel's playbackError, filled by postPlaybackError in
        // onPlayerError; each value is a pair of error code and code name.
        liveStreamPlayerErrorsViewModel.connectivitySubject.observe(this){
            trackChannelEvent(it.first, it.second)
        }
    }

    private fun observeChannelInfoVisibility(){
        // This subject carries the mute flag: observeMuteChanges writes the volume monitor's state
        // into it, and this observer applies it to the player and back to the monitor.
        channelInfoViewModel.connectedSubject.observe(this){visibility ->
            applyChannelInfoState(visibility)
        }
    }

    /**
     * Saves catch-up or show state and releases the player before the screen leaves the
     * foreground, then gives up audio focus; the as? cast turns the abandon call into a no-op when
     * the activity is gone.
     */
    override fun onPause() {
        super.onPause()
        pausePlaybackTracking()
        hidePlayerControls()
        (activity?.getSystemService(Context.AUDIO_SERVICE) as? AudioManager)?.abandonAudioFocus(audioFocusListener)
        pausedAt = 0L
        // A finishing screen leaves its chat room here: its view models are cleared before onDestroy.
        if (requireActivity().isFinishing) {
            // Closes the chat connection on a background thread, then leaves the room by selecting
            // the empty id.
            releaseChatConnection()
            updateChatRoom("")
        }
    }

    /**
     * Called from onResume, so the player callbacks are bound again after onStop destroyed the
     * player, and every observer here uses the fragment as owner.
     */
    private fun observeViewModels(){
        refreshUserProfileIfNeeded()
        observeMuteChanges()
        setupPlayer()
        observeChannelInfoVisibility()
        observeChatThreadPinState()
        observeChannelSelectedSync()
        observeWatchingTimeRequest()
        observeSeekPosition()
        restoreQualityState()
    }

    /**
     * Fetches the user again only when one is loaded and still unverified, so a verification
     * completed on another screen is picked up on return.
     */
    private fun refreshUserProfileIfNeeded(){
        val user = userInfo
        if (user != null && !userInfoViewModel.isVerified(user)) {
            observeUserInfo()
        }
    }

    /**
     * An isCastAvailable emission acts as a request: the answer goes to playbackProgress as
     * (position, duration), with position 0 unless the player is ready, and nothing is published
     * while the duration is null.
     */
    private fun observeWatchingTimeRequest(){
        playerStateViewModel.isCastAvailable.observe(this) {
            val position = if (tooliPlayer.playbackState == Player.STATE_READY) {
                tooliPlayer.position
            } else 0L
            tooliPlayer.duration?.apply {
                playerStateViewModel.playbackProgress.value = Pair(position, this)
            }
        }
    }

    /**
     * Seeks to each millisecond value written to durationMillis; a null value is ignored.
     */
    private fun observeSeekPosition(){
        playerStateViewModel.durationMillis.observe(this) { position ->
            position?.apply {
                tooliPlayer.seekTo(this)
            }
        }
    }

    /**
     * The subtitle view lookup uses !!, so it needs the view to exist, as it does when called from
     * onResume. The first callback writes subtitle output into subtitleEvent as text; the second
     * rebuilds the track lists through updateQualityOptions.
     */
    private fun setupPlayer() {
        tooliPlayer.setupSubtitles(view?.findViewById<SubtitleView>(R.id.exo_subtitles)!!, requireContext(),
            {
                channelSettingsViewModel.subtitleEvent.value = it.toString()
            }) {
                updateQualityOptions()
            }

        view?.findViewById<PlayerView>(R.id.playerView)?.player =
            tooliPlayer.player
        tooliPlayer.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT)
        val screenRatio = channelSettingsViewModel.screenRatio

        // The saved ratio is applied at once and republished on screenRatioEvents, whose observer
        // applies it and saves it again.
        applyScreenRatio(screenRatio)
        channelSettingsViewModel.screenRatioEvents.value = screenRatio
        // Player errors and state changes reach this fragment only after this call, and onStop's
        // destroy means it runs again on every resume.
        tooliPlayer.setPlayerCallbacks(::onPlayerError, ::onPlayerStateChanged)
    }

    /**
     * Reads the saved quality height and Auto flag from settings; a stored -1 means no choice and
     * becomes null.
     */
    private fun restoreQualityState() {
        selectedQualityIndex = channelSettingsViewModel.streamQuality
        autoQualitySelected = channelSettingsViewModel.isAutoQualityEnabled
        selectedQualityIndex = if (selectedQualityIndex == -1) {
            null
        } else {
            selectedQualityIndex
        }
    }

    /**
     * Rebuilds subtitle, audio and video lists from the player and publishes them to the settings
     * view model. Video entries are ordered highest first, marked by what the account allows, and
     * followed by an Auto entry that copies the highest allowed entry. Example with an HD account
     * and heights 360, 720, 1080: the list becomes 1080, 720, 360 with 1080 not allowed, and Auto
     * takes 720's bitrate and size.
     */
    private fun updateQualityOptions() {
        val subtitleTrack = ArrayList<PlayerTrackUiModel>()
        val audioTrack = ArrayList<PlayerTrackUiModel>()
        val videoTrack = ArrayList<PlayerQualityUiModel>()
        restoreQualityState()

        // if initial audio is empty, then select default
        val selectedAudio = channelSettingsViewModel.connectivitySubject.let {
            if (it.isEmpty()) return@let tooliPlayer.audioLanguage
            channelSettingsViewModel.connectivitySubject
        }
        val selectedSubtitle = channelSettingsViewModel.channelClicks.value

        // collectTracks fills the three lists in place, given the saved subtitle label, audio
        // choice and quality height.
        tooliPlayer.collectTracks(
            subtitleTrack,
            audioTrack,
            videoTrack,
            selectedSubtitle?.label,
            selectedAudio,
            selectedQualityIndex
        )

        // Only the first and last heights are compared: 360, 720, 1080 becomes 1080, 720, 360, and
        // a list that is already descending is kept as it is.
        if ((videoTrack.size > 0) && (videoTrack[0].height < videoTrack[videoTrack.size - 1].height))
            videoTrack.reverse()

        // mark which resolutions the user's plan allows
        filterQualityByAccountType(videoTrack)

        // With the list highest first, the first allowed entry is the best quality the account
        // permits; it is null when nothing is allowed, and then no Auto entry is added.
        val maxAllowedQuality: PlayerQualityUiModel? = findAutoQuality(videoTrack)

        Log.i("maxAllowedQuality", maxAllowedQuality?.label.orEmpty())

        // The Auto entry goes after all real heights, is created unselected, and always counts as
        // allowed.
        if (maxAllowedQuality != null) {
            videoTrack.add(
                PlayerQualityUiModel(
                    getString(R.string.all_auto_btn_title),
                    maxAllowedQuality.bitrate,
                    false,
                    maxAllowedQuality.width,
                    maxAllowedQuality.height,
                    true
                )
            )
        }

        //add none subtitle option
        subtitleTrack.add(
            0, PlayerTrackUiModel(
                0, null, 0, getString(R.string.all_none_btn_title),
                true
            )
        )

        // Audio gets a None entry only when the player found no audio track, while subtitles
        // always start with a selected None entry.
        if (audioTrack.isEmpty()) {
            audioTrack.add(
                0, PlayerTrackUiModel(
                    0, null, 0,
                    getString(R.string.all_none_btn_title), true
                )
            )
        }

        tooliPlayer.selectVideoTrackByHeight(
            selectedQualityIndex,
            videoTrack,
            getString(R.string.all_auto_btn_title),
            autoQualitySelected
        )
        // Refreshes the Auto entry from the first allowed entry, or from the last entry when none
        // is allowed, and applies it at once if it is the selected one. In the HD example the loop
        // stops at 720; since Auto is last and allowed, the loop never runs past it.
        if (videoTrack.size > 0) {
            for (i in videoTrack.indices) {
                if (videoTrack[i].isAccountAllowed || i == videoTrack.size - 1) {
                    videoTrack.find { it.label == getString(R.string.all_auto_btn_title) }
                        ?.apply {
                            bitrate = videoTrack[i].bitrate
                            width = videoTrack[i].width
                            height = videoTrack[i].height
                            isAccountAllowed = true
                            // in case the user had selected that
                            if (isSelected) tooliPlayer.applyQuality(this)
                        }
                    break
                }
            }
        }
        // Each publish replaces the previous lists in the settings view model.
        channelSettingsViewModel.subtitleTracks.value = subtitleTrack
        channelSettingsViewModel.audioTracks.value = audioTrack
        channelSettingsViewModel.categoryList.value = videoTrack
    }

    /**
     * HD allows heights up to and including 720 and SD only below 720, so a 720 entry is allowed
     * for HD but not for SD; FULL_HD allows all. With no account loaded, or any other quality,
     * each entry keeps the flag it already had.
     */
    private fun filterQualityByAccountType(videoTrack: ArrayList<PlayerQualityUiModel>) {
        for (i in videoTrack) {
            when (accountInfo?.maxLiveQuality) {
                VideoQuality.FULL_HD -> {
                    i.isAccountAllowed = true
                }
                VideoQuality.HD -> {
                    i.isAccountAllowed = i.height <= 720
                }
                VideoQuality.SD -> {
                    i.isAccountAllowed = i.height < 720
                }
                else -> {}
            }
        }
    }

    /**
     * Relies on the caller's highest-first order; returns the first allowed entry, or null for an
     * empty or fully disallowed list.
     */
    private fun findAutoQuality(
        videoTrack: ArrayList<PlayerQualityUiModel>
    ): PlayerQualityUiModel? {
        videoTrack.forEach {
            if (it.isAccountAllowed) return it
        }
        return null
    }

    /**
     * Applies choices written to the settings view model to the player. Quality choices are also
     * saved as the chosen height and whether it was the Auto entry, which restoreQualityState
     * reads back on the next resume or track rebuild.
     */
    private fun observeChannelSelectedSync() {
        channelSettingsViewModel.channelClicks.observe(this) {
            if (it != null) {
                tooliPlayer.setTrackOverride(
                    it.label,
                    it.trackGroupIndex,
                    it.trackGroups,
                    it.rendererIndex
                )
            }
        }
        channelSettingsViewModel.channelSelections.observe(this) {
            if (it != null) {
                // A null label is saved as an empty id.
                channelSettingsViewModel.setSelectedId(it.label.orEmpty())
                tooliPlayer.setTrackByLanguage(
                    it.label,
                    it.trackGroupIndex,
                    it.trackGroups,
                    it.rendererIndex
                )
            }
        }
        channelSettingsViewModel.categorySelections.observe(this) {
            val quality = it!!
            selectedQualityIndex = quality.height
            // Auto is recognised only by its label text, so this must match the label given to the
            // Auto entry in updateQualityOptions.
            autoQualitySelected = (quality.label == getString(R.string.all_auto_btn_title))
            channelSettingsViewModel.setStreamQuality(selectedQualityIndex ?: -1)
            channelSettingsViewModel.setAutoQualityEnabled(autoQualitySelected ?: false)
            tooliPlayer.applyQuality(quality)
        }
        // Both the ratio republished by setupPlayer and later choices pass here, so each one is
        // applied and saved again.
        channelSettingsViewModel.screenRatioEvents.observe(this) {
            applyScreenRatio(it)
            channelSettingsViewModel.setScreenRatio(it!!)
        }
    }

    /**
     * Writes the volume monitor's mute state into channelInfoViewModel.connectedSubject, whose
     * observer then applies it to the player.
     */
    private fun observeMuteChanges(){
        muteChangeListener.getMuteSubject().observe(this){visibility ->
            channelInfoViewModel.connectedSubject.value = visibility
        }
    }

    /**
     * Called from the channel sync chain on each network change. On reconnect the error view is
     * hidden and, only while resumed, the player resumes and the current channel is reloaded. On
     * loss the player is told, catch-up or show state is saved, and the offline view appears only
     * when the player is no longer playing, so playback that goes on is not covered.
     */
    private fun onNetworkStateChanged(isConnected: Boolean) {
        if (isConnected) {
            hideErrorView()
            if (isResumed) {
                tooliPlayer.resume()
                updatePlaybackForChannel()
            }
            tooliPlayer.setNetworkLost(false)
        } else {
            tooliPlayer.setNetworkLost(true)
            pausePlaybackTracking()
            if (!tooliPlayer.isPlaying) {
                showNoInternetError()
            }
        }
    }

    /**
     * A null value is ignored; otherwise the player and the volume monitor both take the flag as
     * the muted state.
     */
    private fun applyChannelInfoState(visible: Boolean?) {
        visible?.apply {
            tooliPlayer.setMuted(this)
            muteChangeListener.setMuted(requireContext(), this)
        }
    }

    /**
     * Restarts the current channel by stream state: LIVE reloads the stored channel, PLAYBACK only
     * raises playingSubject, and any other state loads the URL with
     * channelInfoStateViewModel.lastError passed as the token argument, so an empty value loads
     * the plain URL.
     */
    private fun updatePlaybackForChannel(){
        getCurrentChannelDetails()?.let { channelDetails ->
            val playbackUrl = channelInfoStateViewModel.lastError
            when (channelInfoStateViewModel.streamState) {
                StreamViewModel.StreamState.LIVE -> {
                    playStoredChannel(channelDetails)
                }

                StreamViewModel.StreamState.PLAYBACK -> {
                    channelInfoStateViewModel.playingSubject.value = true
                }

                else -> {
                    loadChannelUrl(channelDetails, playbackUrl)
                }
            }
        }
    }

    /**
     * Plays the channel only when the local lookup emits one. The subscription lives in the
     * activity-scoped playerStateViewModel.disposables, so it is not cleared with the view.
     */
    private fun playStoredChannel(channelDetails: ChannelDetails) {
        liveTVChannelsManagerViewModel.getLocalChannel(channelDetails.id)
            .onErrorReturn { null }
            .subscribe {
                it?.let {
                    playSelectedChannel(channelDetails)
                }
            }.addTo(playerStateViewModel.disposables)
    }

    /**
     * Catch-up playback raises loadingSubject and a finished show stores the player's position in
     * playerStateViewModel; live playback keeps nothing.
     */
    private fun pausePlaybackTracking() {
        when {
            channelInfoStateViewModel.isInState(StreamViewModel.StreamState.PLAYBACK) -> {
                channelInfoStateViewModel.loadingSubject.value = true
            }
            channelInfoStateViewModel.isInState(StreamViewModel.StreamState.FINISHED) -> {
                playerStateViewModel.setPlaybackPosition(tooliPlayer.position)
            }
        }
    }

    private fun observeChatThreadPinState(){
        // A null event is ignored, and PINNED reaches the pin animation through the else branch.
        playerStateViewModel.chatThreadPinState.observe(this) { pinState ->
            if (pinState != null) {
                val pinAnimation: Int
                val unpinAnimation: Int
                val exitAnimation: Int
                // Arabic uses mirrored animations
                if (Locale.getDefault().language == Language.ar.name) {
                    pinAnimation = R.anim.anim_chat_thread_pin_player_ar
                    unpinAnimation = R.anim.anim_chat_thread_unpin_player_ar
                    exitAnimation = R.anim.anim_chat_thread_exit_player_ar
                } else {
                    pinAnimation = R.anim.anim_chat_thread_pin_player
                    unpinAnimation = R.anim.anim_chat_thread_unpin_player
                    exitAnimation = R.anim.anim_chat_thread_exit_player
                }
                // The frame belongs to the activity's layout, not to this fragment's view, so it
                // is looked up there and a missing frame skips the animation.
                val playerLayout = activity?.findViewById<FrameLayout>(R.id.flPlayerLiveStream)
                when (pinState) {
                    PlayerStateViewModel.PinAction.UNPINNED -> {
                        playerLayout?.startAnimation(AnimationUtils.loadAnimation(context, unpinAnimation))
                    }
                    PlayerStateViewModel.PinAction.EXIT -> {
                        playerLayout?.startAnimation(AnimationUtils.loadAnimation(context, exitAnimation))
                    }
                    else -> {
                        playerLayout?.startAnimation(AnimationUtils.loadAnimation(context, pinAnimation))
                    }
                }
            }
        }
    }

    /**
     * Releases the player on pause; setupPlayer binds the view to the controller's player again on
     * resume.
     */
    private fun hidePlayerControls(){
        tooliPlayer.releasePlayer()
    }

    /**
     * Reapplies the last mute flag after every player state change, so a rebuilt player keeps the
     * muted state.
     */
    private fun refreshChannelInfoVisibility(){
        channelInfoViewModel.connectedSubject.value?.let { isVisible ->
            tooliPlayer.setMuted(isVisible)
        }
    }

    /**
     * With no network only the offline view is shown. While retryCount is below maxRetries the
     * position is saved and the player retries once. After that the error is marked as shown and
     * isRetryableError picks a view. Example: a first error sets retryCount to 1 and retries; a
     * second error before STATE_READY takes the last branch. STATE_READY resets the count.
     */
    private fun onPlayerError(e: PlaybackException?) {
        e?.apply {
            // postPlaybackError feeds the observer set up in observeChannelSelection, which tracks
            // live errors.
            liveStreamPlayerErrorsViewModel.postPlaybackError(this)
        }

        when {
            !requireActivity().isNetworkConnected() -> {
                showNoInternetError()
                return
            }
            retryCount < maxRetries
               -> {
                // Try to recover automatically
                if (getCurrentChannelDetails() != null) {
                    if (channelInfoStateViewModel.streamState != StreamViewModel.StreamState.LIVE) {
                        channelInfoStateViewModel.lastError
                    }
                    playerStateViewModel.setPlaybackPosition(tooliPlayer.position)
                    tooliPlayer.player?.retry()
                }
                retryCount++
                liveStreamPlayerErrorsViewModel.connectedSubject.value = false

            }
            else -> {
                // connectedSubject is PlayerViewModel's loadingState: true here, and false again
                // after a retry, a new URL load or hideErrorView.
                liveStreamPlayerErrorsViewModel.connectedSubject.value = true
                val isErrorRetry = isRetryableError(e as ExoPlaybackException)
                view?.findViewById<ProgressBar>(R.id.pbPlayer)!!.visibility = View.GONE
                view?.findViewById<TextView>(R.id.tvPlayerStatus)!!.visibility = View.GONE
                // When the HTTP code has its own view, the count is reset so a later error again
                // gets an automatic retry; otherwise the generic channel load view with a retry
                // button follows.
                if (isErrorRetry) {
                    retryCount = 0
                    return
                }

                // Display error UI
                showChannelLoadError(true)
            }
        }
    }

    /**
     * STATE_READY ends loading, resets retries, updates the live label and applies a pending start
     * position once, clearing it so later ready events do not seek again. STATE_BUFFERING shows
     * the progress bar when online and the offline view otherwise. Every state, listed or not,
     * then reapplies the mute flag.
     */
    private fun onPlayerStateChanged(state: Int) {
        when (state) {
            Player.STATE_READY -> {
                retryCount = 0
                view?.findViewById<ProgressBar>(R.id.pbPlayer)!!.visibility = View.GONE
                view?.findViewById<TextView>(R.id.tvPlayerStatus)!!.visibility = View.GONE
                updateLiveLabelVisibility()
                // A show played from an earlier point (the channel info panel) starts at that point.
                if (channelInfoStateViewModel.positionMillis > 0) {
                    tooliPlayer.seekTo(channelInfoStateViewModel.positionMillis)
                    channelInfoStateViewModel.positionMillis = 0
                }
            }

            Player.STATE_BUFFERING -> {
                if (requireActivity().isNetworkConnected()) {
                    hideErrorView()
                    view?.findViewById<ProgressBar>(R.id.pbPlayer)!!.visibility = View.VISIBLE
                    view?.findViewById<TextView>(R.id.tvPlayerStatus)!!.visibility =
                        View.GONE
                } else {
                    showNoInternetError()
                }
            }
        }
        refreshChannelInfoVisibility()
    }

    /**
     * Returns true only for source errors caused by an HTTP response code, after showing that
     * code's view: 401 token not found, 406 channel not supported, 410 token expired, 451
     * restricted country, 403 load error without retry, and 404 or any other code the general
     * error. Other errors show showPlaybackError and return false, after which onPlayerError
     * replaces that view with showChannelLoadError; a null error returns false and shows nothing.
     */
    private fun isRetryableError(e: ExoPlaybackException?): Boolean {
        var isHandled = false
        if (e != null) {
            if (e.type == ExoPlaybackException.TYPE_SOURCE) {
                if (e.cause is HttpDataSource.InvalidResponseCodeException) {
                    (e.cause as HttpDataSource.InvalidResponseCodeException).apply {
                        when (responseCode) {
                            401 -> {
                                showTokenNotFoundError()
                            }

                            406 -> {
                                showChannelNotSupported()
                            }

                            410 -> {
                                showTokenExpiredError()
                            }

                            451 -> {
                                showRestrictedCountryError()
                            }

                            403 -> {
                                showChannelLoadError(false)
                            }

                            404 -> {
                                showGeneralError()
                            }

                            else -> {
                                showGeneralError()
                            }

                        }
                    }
                    isHandled = true
                } else {
                    showPlaybackError(true)
                }
            } else {
                showPlaybackError(true)
            }
        }
        return isHandled
    }

    /**
     * Unlike most error views it is shown even when offline, and it has no button.
     */
    private fun showRestrictedCountryError() {
        hideContentForError()
        val errorTitle = getString(R.string.stream_player_field_error_title_general)
        val errorMessage =
            getString(R.string.stream_player_field_error_msg_restricted_country)
        view?.findViewById<ErrorLoadingView>(R.id.errorLoadingPlayerView)!!.showError(
            R.drawable.ic_stream_country_error,
            errorTitle,
            android.R.color.black,
            null,
            null,
            errorMessage
        )
    }

    /**
     * Offline shows the no-internet view instead. With shouldRetry the button reloads the current
     * channel's URL without a token; without it there is no button, as for HTTP 403.
     */
    private fun showChannelLoadError(shouldRetry: Boolean) {
        if (!requireActivity().isNetworkConnected()) {
            showNoInternetError()
            return
        }
        hideContentForError()

        val errorTitle = getString(R.string.stream_player_field_error_title_general)
        val errorMessage =
            getString(R.string.stream_player_field_error_msg_cannot_load_channel)

        if (shouldRetry) {
            val buttonMessage = getString(R.string.all_btn_title_retry)
            view?.findViewById<ErrorLoadingView>(R.id.errorLoadingPlayerView)!!.showError(
                R.drawable.ic_stream_general_error,
                errorTitle,
                android.R.color.black,
                buttonMessage,
                View.OnClickListener { retryChannelLoad() },
                errorMessage
            )
        } else {
            view?.findViewById<ErrorLoadingView>(R.id.errorLoadingPlayerView)!!.showError(
                R.drawable.ic_stream_general_error,
                errorTitle,
                android.R.color.black,
                null,
                null,
                errorMessage
            )
        }
    }

    /**
     * Same text as the channel load error, but its retry button starts a channel sync instead of
     * reloading the URL.
     */
    private fun showPlaybackError(shouldRetry: Boolean) {
        if (!requireActivity().isNetworkConnected()) {
            showNoInternetError()
            return
        }
        hideContentForError()

        val errorTitle = getString(R.string.stream_player_field_error_title_general)
        val errorMessage =
            getString(R.string.stream_player_field_error_msg_cannot_load_channel)

        if (shouldRetry) {
            val buttonMessage = getString(R.string.all_btn_title_retry)
            view?.findViewById<ErrorLoadingView>(R.id.errorLoadingPlayerView)!!.showError(
                R.drawable.ic_stream_general_error,
                errorTitle,
                android.R.color.black,
                buttonMessage,
                View.OnClickListener { retryChannelList() },
                errorMessage
            )
        } else {
            view?.findViewById<ErrorLoadingView>(R.id.errorLoadingPlayerView)!!.showError(
                R.drawable.ic_stream_general_error,
                errorTitle,
                android.R.color.black,
                null,
                null,
                errorMessage
            )
        }
    }

    /**
     * Does nothing when no ChannelItem is current.
     */
    private fun retryChannelLoad() {
        getCurrentChannelDetails()?.let { channelDetails ->
            loadChannelUrl(channelDetails, "")
        }
    }

    private fun retryChannelList() {
        liveTVChannelsManagerViewModel.syncChannels()
    }

    /**
     * Offline shows the no-internet view instead, and a stopped player shows nothing at all. The
     * retry button shows the progress bar, hides this view and starts a channel sync.
     */
    private fun showFailedToLoadChannelsError() {
        if (!requireActivity().isNetworkConnected()) {
            showNoInternetError()
            return
        }
        if (tooliPlayer.isStopped)
            return
        hideContentForError()

        val errorTitle = getString(R.string.stream_player_field_error_title_general)
        val errorMessage = getString(R.string.stream_player_field_msg_loading_channel_list)
        val buttonText = getString(R.string.all_btn_title_retry)

        view?.findViewById<ErrorLoadingView>(R.id.errorLoadingPlayerView)!!.showError(
            R.drawable.ic_stream_general_error,
            errorTitle,
            android.R.color.black,
            buttonText,
            View.OnClickListener {
                view?.findViewById<ProgressBar>(R.id.pbPlayer)?.show()
                hideErrorView()
                liveTVChannelsManagerViewModel.syncChannels()
            },
            errorMessage
        )
    }

    /**
     * Shown for HTTP 401, with no button; offline shows the no-internet view instead.
     */
    private fun showTokenNotFoundError() {
        if (!requireActivity().isNetworkConnected()) {
            showNoInternetError()
            return
        }
        hideContentForError()
        val title = getString(R.string.stream_player_field_error_title_general)
        val message = getString(R.string.stream_player_field_error_msg_token_not_found)

        view?.findViewById<ErrorLoadingView>(R.id.errorLoadingPlayerView)!!.showError(
            R.drawable.ic_stream_general_error,
            title,
            android.R.color.black,
            null,
            null,
            message
        )
    }

    /**
     * Shown for HTTP 410, with no button; offline shows the no-internet view instead.
     */
    private fun showTokenExpiredError() {
        if (!requireActivity().isNetworkConnected()) {
            showNoInternetError()
            return
        }
        hideContentForError()
        val title = getString(R.string.stream_player_field_error_title_general)
        val message = getString(R.string.stream_player_field_error_msg_token_expired)

        view?.findViewById<ErrorLoadingView>(R.id.errorLoadingPlayerView)!!.showError(
            R.drawable.ic_stream_general_error,
            title,
            android.R.color.black,
            null,
            null,
            message
        )
    }

    /**
     * Stops the player and is shown without a network check; its button leads to the screen chosen
     * by navigateToVerification.
     */
    private fun showVerificationRequiredView() {
        tooliPlayer.stop()
        hideContentForError()

        val title = getString(R.string.verification_dialog_title_you_have_to_be_verified)
        val message =
            getString(R.string.verification_dialog_msg_you_have_to_be_verified)
        val buttonText = getString(R.string.all_verify_btn_title)

        view?.findViewById<ErrorLoadingView>(R.id.errorLoadingPlayerView)!!.showError(
            0,
            title,
            android.R.color.black,
            buttonText,
            View.OnClickListener { navigateToVerification() },
            message
        )
    }

    /**
     * Chooses from the loaded user: only a mobile number opens mobile verification, only an email
     * opens email verification, and both, neither or no loaded user open the profile screen.
     */
    private fun navigateToVerification() {
        if (userInfo?.email.isNullOrEmpty() && !userInfo?.mobile.isNullOrEmpty()) {
            startActivity(
                EditMyProfileActivity.newIntent(
                    requireContext(),
                    "verification_fragment",
                    MyProfileActivity.AccountType.MOBILE
                )
            )
        } else if (!userInfo?.email.isNullOrEmpty() && userInfo?.mobile.isNullOrEmpty()) {
            startActivity(
                EditMyProfileActivity.newIntent(
                    requireContext(),
                    "verification_fragment",
                    MyProfileActivity.AccountType.EMAIL
                )
            )
        } else startActivity(
            Intent(
                context,
                MyProfileActivity::class.java
            )
        )
    }

    /**
     * Used for HTTP 404 and unlisted codes; offline shows the no-internet view instead.
     */
    private fun showGeneralError() {
        if (!requireActivity().isNetworkConnected()) {
            showNoInternetError()
            return
        }
        hideContentForError()

        val title = getString(R.string.stream_player_field_error_title_general)
        val message = getString(R.string.stream_player_field_error_msg_cannot_load_channel)

        view?.findViewById<ErrorLoadingView>(R.id.errorLoadingPlayerView)!!.showError(
            R.drawable.ic_stream_general_error,
            title,
            android.R.color.black,
            null,
            null,
            message
        )
    }

    /**
     * Offline shows the no-internet view; otherwise the player is stopped and the button opens the
     * subscription screen.
     */
    private fun showRemainingHoursWarning() {
        if (!requireActivity().isNetworkConnected()) {
            showNoInternetError()
            return
        }
        tooliPlayer.stop()
        hideContentForError()

        val title = getString(R.string.vod_info_screen_warning_msg_title_remaining_watching_hours)
        val message =
            getString(R.string.vod_info_screen_warning_msg_remaining_watching_hours)
        val buttonText = getString(R.string.all_renew_btn_title)

        view?.findViewById<ErrorLoadingView>(R.id.errorLoadingPlayerView)!!.showError(
            0,
            title,
            android.R.color.black,
            buttonText,
            View.OnClickListener { openSubscription() },
            message
        )
    }

    /**
     * Finishing the activity here also makes onPause leave the chat room, since that step runs
     * only when the activity is finishing.
     */
    private fun openSubscription() {
        startActivity(SubscriptionActivity.createIntent(requireContext()))
        requireView().hideKeyboard()
        requireActivity().finish()
    }

    /**
     * Uses ?.let rather than !!, so it does nothing when there is no view; the view has no button.
     */
    private fun showNoInternetError() {
        hideContentForError()
        view?.findViewById<ErrorLoadingView>(R.id.errorLoadingPlayerView)?.let {
            val iconRes = getNoConnectionIconRes()
            val title = getNoInternetTitle()
            val message =
                getString(R.string.all_error_msg_no_internet_connection)
            it.showError(
                iconRes,
                title,
                android.R.color.black,
                null,
                null,
                message
            )
        }

    }

    /**
     * Only a visible error view is hidden, and only then is the error-shown flag in
     * PlayerViewModel reset.
     */
    private fun hideErrorView() {
        if (view?.findViewById<View>(R.id.errorLoadingPlayerView)!!.isVisible()) {
            view?.findViewById<View>(R.id.errorLoadingPlayerView)?.hide()
            liveStreamPlayerErrorsViewModel.connectedSubject.value = false
        }
    }

    /**
     * Every error view goes through this first: the old error is cleared and the loading UI
     * hidden, so only the newest error shows.
     */
    private fun hideContentForError() {
        view?.findViewById<ErrorLoadingView>(R.id.errorLoadingPlayerView)?.clearError()
        view?.findViewById<ProgressBar>(R.id.pbPlayer)?.hide()
        view?.findViewById<TextView>(R.id.tvPlayerStatus)?.hide()
        view?.findViewById<ErrorLoadingView>(R.id.errorLoadingPlayerView)?.show()
    }

    /**
     * Maps the saved ScaleType to PlayerView.resizeMode; null or any other value leaves the
     * current mode.
     */
    private fun applyScreenRatio(screenRatio: ScaleType?) {
        view?.findViewById<PlayerView>(R.id.playerView)?.apply {
            when (screenRatio) {
                ScaleType.FIT_WIDTH -> {
                    resizeMode = 1
                }

                ScaleType.FIT -> {
                    resizeMode = 0
                }

                ScaleType.FILL -> {
                    resizeMode =
                        3
                }
                else -> {}
            }
        }
    }

    /**
     * Stops the player, and its button opens the marketplace searched by the current channel name.
     * Shown when a missing channel's bouquets are not found locally, and when watching time runs
     * out on a bouquet whose source is not ACCOUNT.
     */
    private fun showBouquetAddonExpired() {
        tooliPlayer.stop()
        hideContentForError()
        // Show error with button to market place
        val title = getString(R.string.stream_player_field_error_title_general)
        val message = getString(R.string.stream_player_field_error_message_bouquet_addon_expired)
        val buttonText = getString(R.string.all_repurchase_btn_title)

        view?.findViewById<ErrorLoadingView>(R.id.errorLoadingPlayerView)!!.showError(
            0,
            title,
            android.R.color.black,
            buttonText,
            View.OnClickListener { openMarketPlace() }, message
        )

    }

    /**
     * Stops the player and offers the marketplace, like the addon view; shown for HTTP 406, for a
     * missing channel whose bouquets still exist locally, and for ids that resolve to nothing.
     */
    private fun showChannelNotSupported() {
        tooliPlayer.stop()
        hideContentForError()
        // Show error with button to market place
        val title = getString(R.string.stream_player_field_error_title_general)
        val message =
            getString(R.string.stream_player_field_error_msg_channel_not_supported)
        val buttonText = getString(R.string.all_open_market_btn_title)

        view?.findViewById<ErrorLoadingView>(R.id.errorLoadingPlayerView)!!.showError(
            0,
            title,
            android.R.color.black,
            buttonText,
            View.OnClickListener { openMarketPlace() }, message
        )

    }

    /**
     * An empty query is sent when no ChannelItem is current.
     */
    private fun openMarketPlace() {
        MarketPlaceActivity.startWithBouquetsQuery(
            requireContext(),
            getCurrentChannelDetails()?.name.orEmpty()
        )
    }

    /**
     * Saves the id, resets the selected index to -1, clears playerStateViewModel.channelId only
     * when the state was buffering, turns buffering and fullscreen off and sets the state to LIVE.
     * playSelectedChannel calls this before loadChannelUrl.
     */
    private fun selectChannelId(channelId: String) {
        liveTVChannelsManagerViewModel.saveSelectedChannel(channelId)
        channelInfoStateViewModel.setSelectedIndex(-1)
        if (channelInfoStateViewModel.isBuffering) {
            playerStateViewModel.setChannelId(null)
        }
        channelInfoStateViewModel.setBuffering(false)
        channelInfoStateViewModel.setFullscreen(false)
        channelInfoStateViewModel.updateStreamState(StreamViewModel.StreamState.LIVE)
    }

    /**
     * An empty playbackUrl asks for the plain channel URL and anything else for the URL with that
     * token. Only the first URL is used, and it is dropped if the fragment is not resumed when it
     * arrives. NoSuchElementException leads to the bouquet check, any other error to the
     * channel-list error; the empty error consumer keeps the error from reaching RxJava's global
     * handler.
     */
    private fun loadChannelUrl(
        channelDetails: ChannelDetails, playbackUrl: String
    ) {
        val channelUrl = if (playbackUrl.isEmpty())
            liveTVChannelsManagerViewModel.getChannelUrl(channelDetails)
        else liveTVChannelsManagerViewModel.getChannelUrlWithToken(channelDetails, playbackUrl)

        channelUrl
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .take(1)
            .filter { isResumed }.doOnError {error ->
                if (error is NoSuchElementException){
                    handleChannelNotFoundInLocalDatabase(channelDetails)
                }else {
                    showFailedToLoadChannelsError()
                }
            }
            .subscribe({ playerUrl ->
                checkVerificationAndPlay(channelDetails, playerUrl)
            }, {}).addTo(playerStateViewModel.disposables)
        // Published before the URL request completes, so observers see the new channel even when
        // loading fails.
        playerStateViewModel.selectedChannel.value = channelDetails
        liveStreamPlayerErrorsViewModel.connectedSubject.value = false
    }

    /**
     * An unverified user gets the verification view instead of playback; on play a zero-second
     * live watching entry is also sent.
     */
    private fun checkVerificationAndPlay(
        channelDetails: ChannelDetails, playerUrl: String
    ) {
        if (userInfoViewModel.isVerified(userInfo)) {
            playStreamUrl(channelDetails, playerUrl)
            updateLiveLabelVisibility()
            updateLiveTvWatchingHours()

        } else {
            showVerificationRequiredView()
        }
    }

    /**
     * Starts at position 0, with the channel name and original-size logo as media details.
     */
    private fun playStreamUrl(channelDetails: ChannelDetails, playerUrl: String) {
        tooliPlayer.loadCastMedia(
            requireContext(),
            playerUrl, channelDetails.name,
            channelDetails.getChannelLogoUrl(ThumbnailSize.original), 0L, 1001
        )
    }

    /**
     * Defaults to the current channel. With bouquet ids, an empty local lookup shows the
     * addon-expired view and a non-empty one the not-supported view; with no channel or no bouquet
     * list the not-supported view appears at once.
     */
    private fun handleChannelNotFoundInLocalDatabase(
        channelDetails: ChannelDetails? = getCurrentChannelDetails()
    ) {
        channelDetails?.bouquets?.let { bouquetIds ->
            liveTVChannelsManagerViewModel.getLocalBouquetsByIds(bouquetIds)
                .observeOn(AndroidSchedulers.mainThread())
                .take(1)
                .subscribe { bouquet ->
                    if (bouquet.isNullOrEmpty())
                        showBouquetAddonExpired()
                    else
                        showChannelNotSupported()
                }.addTo(playerStateViewModel.disposables)
        } ?: showChannelNotSupported()
    }

    /**
     * Reads the replay subject's buffer, at most two items, and returns the channel of the newest
     * entry only if that entry is a ChannelItem; any other newest type or an empty buffer gives
     * null, even when an older ChannelItem is buffered.
     */
    private fun getCurrentChannelDetails(): ChannelDetails? {
        return playerStateViewModel.connectedSubject.values
            .takeIf { it.isNotEmpty() }?.last()?.let { selection ->
                (selection as? ChannelSelection.ChannelItem)?.channel
            }
    }

    /**
     * Keeps only the ids of the current channel's bouquets found locally, then reports the time
     * for liveTVChannelsManagerViewModel.getCurrentChannelId(). With no current channel the
     * bouquet list is empty. Runs on io and lives in the view model's disposables.
     */
    private fun sendWatchingHoursEvent(
        watchingType: TVWatchingTimeViewModel.WatchingType, watchedTime: Int
    ) {
        val bouquetList = getCurrentChannelDetails()?.bouquets ?: emptyList()
        liveTVChannelsManagerViewModel.getLocalBouquetsByIds(bouquetList)
            .map { it.map { bouquet -> bouquet.id } }
            .subscribeOn(Schedulers.io())
            .subscribe { ids ->
                tvWatchingTimeViewModel.updateWatchingTime(
                    liveTVChannelsManagerViewModel.getCurrentChannelId(),
                    ids, watchingType, watchedTime
                )
            }
            .addTo(playerStateViewModel.disposables)
    }

    private fun updateLiveTvWatchingHours() {
        sendWatchingHoursEvent(TVWatchingTimeViewModel.WatchingType.LIVE_TV, 0)
    }

    /**
     * One-shot: starts a fetch, keeps the first value observed, then removes every observer of
     * that LiveData owned by the view's lifecycle. refreshUserProfileIfNeeded calls it again while
     * the user is unverified.
     */
    private fun observeUserInfo() {
        userInfoViewModel.fetchUserInfo()
        userInfoViewModel.connectivitySubject.observe(viewLifecycleOwner) {
            userInfo = it
            userInfoViewModel.connectivitySubject.removeObservers(viewLifecycleOwner)
        }
    }

    /**
     * On every selection, takes the ChannelItems buffered in the replay subject and acts only when
     * that list changed. The newest one sets the room: its chatRoomId when supportsChat is true,
     * otherwise the empty id, which leaves chat. Example: a buffer holding only a ChannelIdItem
     * gives an empty list and no change; once it resolves to a ChannelItem, that channel's room is
     * selected.
     */
    private fun observeChatRoomId() {
        playerStateViewModel.connectedSubject.flatMap {
            val currentChannelList = playerStateViewModel.connectedSubject.values
                .filterIsInstance<ChannelSelection.ChannelItem>()
            Observable.just(currentChannelList)
        }.distinctUntilChanged().doOnNext {

               val selectedChannel = it.lastOrNull() ?: return@doOnNext
                var roomId = ""
                if (selectedChannel.channel.supportsChat == true) {
                    roomId = selectedChannel.channel.chatRoomId.orEmpty()
                }
                updateChatRoom(roomId)

        }.subscribe().addTo(viewDisposables)

    }

    /**
     * Closes the chat connection off the main thread on a new single-thread executor; shutdown
     * lets the submitted close finish and then ends the thread.
     */
    private fun releaseChatConnection() {
        val executor = Executors.newSingleThreadExecutor()
        executor.submit {
            chatViewModel.closeChatConnection()
        }
        executor.shutdown()
    }

    /**
     * Reads the "CHANNEL_UI_MODEL" extra; a missing extra or one that is not a ChannelSelection is
     * ignored.
     */
    private fun handleIntentChannel(intent: Intent?) {
        val channelItem = intent?.extras?.getSerializable("CHANNEL_UI_MODEL")
                as? ChannelSelection
        if (channelItem != null) {
            playerStateViewModel.connectedSubject.onNext(channelItem)
        }
    }

    /**
     * Caches the account for filterQualityByAccountType.
     */
    private fun observeUserAccount() {
        accountViewModel.connectivitySubject.observe(this) {
            accountInfo = it
        }
    }

    /**
     * Acts only when hasRemainingWatchingTime is exactly false, so null and true are ignored; the
     * bouquet id is passed on as text.
     */
    private fun observeTvWatchingHours() {
        tvWatchingTimeViewModel.connectivitySubject.observe(this) {
            if (it != null && it.hasRemainingWatchingTime == false)
                checkBouquetStatus(it.bouquet.toString())
        }
    }

    /**
     * A bouquet from the ACCOUNT source shows the remaining-hours warning with a renew button; any
     * other source, or no bouquet, shows the addon-expired view.
     */
    private fun checkBouquetStatus(bouquetId: String) {
        liveTVChannelsManagerViewModel.getLocalBouquetOrNull(bouquetId)
            .observeOn(AndroidSchedulers.mainThread())
            .take(1)
            .subscribe {
                if (it?.source == BouquetSource.ACCOUNT)
                    showRemainingHoursWarning()
                else
                    showBouquetAddonExpired()
            }.addTo(playerStateViewModel.disposables)
    }

    /**
     * Requests lasting focus on the music stream; the listener ignores focus changes, so losing
     * focus does not pause playback here. onPause abandons the focus.
     */
    private fun requestAudioFocus() {
        val audioManager = activity?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager.requestAudioFocus(
            audioFocusListener,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN
        )
    }

    /**
     * The label is INVISIBLE for live streams, keeping its space in the layout, and VISIBLE for
     * every other state.
     */
    private fun updateLiveLabelVisibility() {
        when (channelInfoStateViewModel.streamState) {
            StreamViewModel.StreamState.LIVE -> {
                view?.findViewById<TextView>(R.id.tvLiveLabel)!!.visibility = View.INVISIBLE
            }
            else -> {
                view?.findViewById<TextView>(R.id.tvLiveLabel)!!.visibility = View.VISIBLE
            }
        }
    }

    override fun onStart() {
        super.onStart()
        muteChangeListener.register()
    }

    /**
     * The player is destroyed before super.onStop; onResume sets it up again.
     */
    override fun onStop() {
        muteChangeListener.unregister()
        tooliPlayer.destroy()
        super.onStop()
    }

    override fun onDestroyView() {
        viewDisposables.clear()
        super.onDestroyView()
    }

    class AudioFocusListener : AudioManager.OnAudioFocusChangeListener {
        override fun onAudioFocusChange(focusChange: Int) {
        }
    }

    /**
     * An empty id is used to leave the current room.
     */
    private fun updateChatRoom(chatId: String) {
        chatViewModel.selectRoom(chatId)
    }

    private fun setPlayerProgressVisible(visible: Boolean = true) {
        view?.findViewById<View>(R.id.pbPlayer)!!.setVisible(visible)
    }

    /**
     * Every selection from the replay subject, including the up to two replayed on subscribe, sets
     * the stream state back to LIVE. subscribeOn affects only the subscription, so values arrive
     * on the thread that called onNext.
     */
    private fun resetStreamStateOnChannelSelected() {
        playerStateViewModel.connectedSubject
            .subscribeOn(Schedulers.io())
            .doOnNext {
                channelInfoStateViewModel.setStreamState(StreamViewModel.StreamState.LIVE)
            }
            .subscribe()
            .addTo(viewDisposables)
    }

    /**
     * Pairs the latest selection with network state: startWith(NoneItem) lets pairs flow before
     * any selection arrives, and distinctUntilChanged drops repeats of the same pair. Each pair
     * updates the network UI and, when online, tracks a ChannelItem selection; only while the
     * stream state is LIVE is the selection passed on to be combined with the sync status.
     */
    private fun observeChannelSync() {
        val channelSelectedObservable = Observable.combineLatest(
            playerStateViewModel.connectedSubject.startWith(ChannelSelection.NoneItem),
            NetworkStateMonitor.observeNetworkState(),
            BiFunction<ChannelSelection, Boolean, Pair<ChannelSelection, Boolean>> { t1, t2 ->
                Pair(t1, t2)
            })
            .distinctUntilChanged()
            .doOnNext {
                onNetworkStateChanged(it.second)
                if (it.second) {
                    val selection = it.first
                    if (selection is ChannelSelection.ChannelItem) {
                        trackChannelSelected(selection.channel)
                    }
                }
            }
            .filter { channelInfoStateViewModel.isInState(StreamViewModel.StreamState.LIVE) }
            .flatMap { Observable.just(it.first) }
            .doOnError { Log.d("LiveStreamPlayer", "doOnNext: ${it.message}") }
        val channelsSyncStatus = getChannelsSyncStatus().distinctUntilChanged()
        observeChannelSelectionAndSync(channelSelectedObservable, channelsSyncStatus)
    }

    private fun observeChannelSelectionAndSync(
        channelSelectedObservable: Observable<ChannelSelection>,
        channelsSyncStatus: Observable<SyncStatus>
    ) {
        // switchMap disposes the handling of the previous selection and sync status pair when a
        // new pair arrives, so only the newest selection is resolved and played.
        Observable.combineLatest(
            channelSelectedObservable,
            channelsSyncStatus,
            BiFunction<ChannelSelection, SyncStatus, Pair<ChannelSelection, SyncStatus>> { t1, t2 ->
                Pair(t1, t2)
            })
            .switchMap {
                handleChannelSelectionWithSyncStatus(it)
            }
            .subscribe()
            .addTo(viewDisposables)
    }

    private fun getChannelsSyncStatus(): Observable<SyncStatus> {
        return liveTVChannelsManagerViewModel.connectivitySubject
    }

    /**
     * NOT_STARTED and IN_PROGRESS share one handler that waits for the sync; FAILED shows the
     * channel-list error and emits false.
     */
    private fun handleChannelSelectionWithSyncStatus(itemSync: Pair<ChannelSelection, SyncStatus>): Observable<Boolean> {
        return when (itemSync.second) {
            SyncStatus.COMPLETED -> handleCompletedSync(itemSync)
            SyncStatus.NOT_STARTED -> handleChannelStatusNotStarted(itemSync)
            SyncStatus.IN_PROGRESS -> handleChannelStatusNotStarted(itemSync)
            SyncStatus.FAILED -> {
                showFailedToLoadChannelsError()
                Observable.just(false)
            }
        }
    }

    /**
     * A bare id cannot be resolved before the sync, so only the progress bar is shown; a
     * ChannelItem waits for COMPLETED and is then played. NoneItem and other types emit nothing.
     */
    private fun handleChannelStatusNotStarted(itemSync: Pair<ChannelSelection, SyncStatus>): Observable<Boolean> {
        return when (itemSync.first) {
            is ChannelSelection.ChannelIdItem -> {
              handleNoChannelContent()
            }
            is ChannelSelection.ChannelItem -> handleChannelDetailsOnSync(itemSync)
            ChannelSelection.NoneItem -> Observable.empty()
            else -> Observable.empty()
        }
    }

    /**
     * Subscribes to the sync status itself and plays the channel on each COMPLETED it sees; a
     * lookup error leads to the bouquet check for the current channel and ends the stream with
     * true.
     */
    private fun handleChannelDetailsOnSync(itemSync: Pair<ChannelSelection, SyncStatus>): Observable<Boolean> {
        return liveTVChannelsManagerViewModel.connectivitySubject
            .distinctUntilChanged()
            .filter { it == SyncStatus.COMPLETED }
            .flatMap {
                handleChannelDetailsUIModel(Pair(itemSync.first, it))
            }.doOnError {
                handleChannelNotFoundInLocalDatabase()
            }
            .onErrorReturn { true }
    }

    private fun handleNoChannelContent(): Observable<Boolean> {
        setPlayerProgressVisible()
        return Observable.just(false)
    }

    /**
     * After a completed sync, a bare id is resolved and pushed back as a ChannelItem, which runs
     * through the chain again and is played; a ChannelItem is played directly.
     */
    private fun handleCompletedSync(itemSync: Pair<ChannelSelection, SyncStatus>): Observable<Boolean> {
        return when (itemSync.first) {
            is ChannelSelection.ChannelIdItem -> {
                handleChannelIdSelection(itemSync)
            }
            is ChannelSelection.ChannelItem -> handleChannelDetailsWithFallback(itemSync)
            ChannelSelection.NoneItem -> Observable.empty()
            else -> Observable.empty()
        }
    }

    /**
     * The cast needs a ChannelItem, and both callers pass only ChannelItem pairs. Looks the
     * channel up on io, plays it on the main thread and emits true.
     */
    private fun handleChannelDetailsUIModel(itemSync: Pair<ChannelSelection, SyncStatus>): Observable<Boolean> {
        return liveTVChannelsManagerViewModel.getLocalChannel(
            (itemSync.first as ChannelSelection.ChannelItem).channel.id
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { channelDetails ->
                playSelectedChannel(channelDetails)
                Observable.just(true)
            }
    }

    /**
     * A lookup failure turns into the bouquet check for the current channel, and the stream emits
     * true instead of failing, so the outer chain keeps running.
     */
    private fun handleChannelDetailsWithFallback(itemSync: Pair<ChannelSelection, SyncStatus>): Observable<Boolean> {
        return handleChannelDetailsUIModel(itemSync).doOnError {
            handleChannelNotFoundInLocalDatabase()
        }.onErrorReturn { true }
    }

    /**
     * Pushing the resolved ChannelItem into the replay subject feeds observeChannelSync again,
     * where it is played. A NullPointerException from the lookup shows the not-supported view and
     * any other error the channel-list error; both emit false, so the outer chain keeps running.
     */
    private fun handleChannelIdSelection(itemSync: Pair<ChannelSelection, SyncStatus>): Observable<Boolean> {
        return liveTVChannelsManagerViewModel.getLocalChannel(
            (itemSync.first as ChannelSelection.ChannelIdItem).id
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { channel ->
                playerStateViewModel.connectedSubject.onNext(
                    ChannelSelection.ChannelItem(
                        channel
                    )
                )
                Observable.just(true)
            }.onErrorReturn {error ->
                if (error is NullPointerException) {
                    showChannelNotSupported()
                } else {
                    showFailedToLoadChannelsError()
                }
                false
            }
    }

    /**
     * The state is set to LIVE before the URL load, so the live label and watching time read the
     * new state once playback starts.
     */
    private fun playSelectedChannel(channelDetails: ChannelDetails) {
        selectChannelId(channelDetails.id)
        loadChannelUrl(channelDetails = channelDetails, "")
    }
}

/**
 * ExoPlayer 2.19 prepares the player again to retry after an error.
 */
private fun SimpleExoPlayer.retry() = prepare()
