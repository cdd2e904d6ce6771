/*
 * Wraps one local ExoPlayer and a Google Cast session so that callers can load, seek, pick
 * qualities and pick tracks without knowing which one is playing. The isCasting flag sends each
 * command either to castManager or to the local player and its DefaultTrackSelector. lastPosition
 * carries the playhead across hand-overs and is refreshed whenever position is read. Two observers
 * registered in init react to cast changes: they pause the local player and seek the remote one,
 * or the reverse. initializePlayer must run first, because every local call goes through the
 * nullable player and trackSelector.
 */
package net.brisator.tooliprime.base.presentation.view.custom

import android.app.Activity
import android.content.Context
import android.os.Handler
import com.google.android.exoplayer2.C
import androidx.lifecycle.LifecycleOwner
import javax.inject.Inject
import javax.inject.Named
import com.google.android.exoplayer2.C.TRACK_TYPE_AUDIO
import com.google.android.exoplayer2.C.TRACK_TYPE_TEXT
import com.google.android.exoplayer2.C.TRACK_TYPE_VIDEO
import com.google.android.exoplayer2.C.VIDEO_SCALING_MODE_SCALE_TO_FIT
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.LoadControl
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.video.VideoSize
import com.google.android.exoplayer2.RenderersFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.PlaybackStats
import com.google.android.exoplayer2.analytics.PlaybackStatsListener
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.extractor.ts.DefaultTsPayloadReaderFactory.FLAG_ALLOW_NON_IDR_KEYFRAMES
import com.google.android.exoplayer2.extractor.ts.DefaultTsPayloadReaderFactory.FLAG_DETECT_ACCESS_UNITS
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.trackselection.FixedTrackSelection
import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import com.google.android.exoplayer2.ui.SubtitleView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.exoplayer2.util.Util
import com.google.android.gms.cast.MediaTrack
import java.util.Locale
import net.brisator.toolidependency.livedata.MutableLiveData
import net.brisator.tooliprime.chromecast.presentation.utils.GoogleCast
import net.brisator.tooliprime.chromecast.presentation.utils.duration
import net.brisator.tooliprime.chromecast.presentation.utils.isConnected
import net.brisator.tooliprime.chromecast.presentation.utils.position
import net.brisator.tooliprime.chromecast.presentation.utils.MediaData
import net.brisator.tooliprime.livestream.player.presentation.model.PlayerQualityUIModel as PlayerQualityUiModel
import net.brisator.tooliprime.livestream.player.presentation.model.PlayerTrackUIModel as PlayerTrackUiModel

/**
 * lifecycleOwner owns the cast observers and is also cast to Activity in resumeMedia, so it has to
 * be an Activity.
 */
class ExoPlayerController @Inject constructor(private val castManager: GoogleCast, @Named("activity") private val lifecycleOwner: LifecycleOwner) {

    /**
     * Stays null until initializePlayer builds it, and is set back to null only by
     * releasePlayer(true).
     */
    var player: SimpleExoPlayer? = null
        private set
    /**
     * Kept so that releasePlayer can detach the listener installed by setPlayerCallbacks.
     */
    private var playerListener: Player.Listener? = null
    private var trackSelector: DefaultTrackSelector? = null

    /**
     * Decides whether seekTo, selectQuality, the track setters and the scaling mode act on the
     * cast device or on the local player.
     */
    var isCasting = false
        private set
    /**
     * Playhead in milliseconds. Reading position updates it. Hand-overs seek the device it moves
     * to here, and resumeMedia also seeks here.
     */
    private var lastPosition = 0L
    /**
     * The last loaded media is kept so that onCastPlaybackChanged can send the same media to the
     * cast device again.
     */
    private var currentUrl: String? = null
    private var currentTitle: String? = null
    private var currentPoster: String? = null
    private var currentType = 0

    // When set, media is neither handed to the cast device nor taken back from it
    private var loadBlocked = false

    private var drmSessionManager: DrmSessionManager? = null
    /**
     * Running maxima over every video format that collectTracks has seen. Nothing in this class
     * lowers them.
     */
    var maxBitrate: Int = 0
    var maxWidth: Int = 0
    var maxHeight: Int = 0

    /**
     * This class's own view of the state, not ExoPlayer's. Only READY and IDLE are ever assigned
     * to it, and load treats IDLE as a reason to reload.
     */
    var playbackState = Player.STATE_READY
        private set

    /**
     * Filled with the player's duration each time a first frame is rendered.
     */
    val durationValue: MutableLiveData<Long> by lazy { MutableLiveData<Long>() }

    /**
     * Read when control moves between devices. When it is false, a connecting cast session is
     * paused and local playback comes back paused.
     */
    private var playWhenReady = true

    /**
     * Attached to the player in initializePlayer and detached in releasePlayer. playTime reads its
     * aggregated totals.
     */
    private val playbackStatsListener: PlaybackStatsListener

    /**
     * castManager is added as an observer of the owner's lifecycle, and both cast streams are
     * observed against the same owner, so their callbacks stay tied to that lifecycle.
     */
    init {
        lifecycleOwner.lifecycle.addObserver(castManager)
        observeCastPlayback(lifecycleOwner)
        observeCastSession()

        // With history kept, the stats span every playback session and not only the current one.
        playbackStatsListener = PlaybackStatsListener(/* keepHistory= */ true) { eventTime, playbackStats ->
            onPlaybackStats(eventTime, playbackStats)
        }
    }

    private fun observeCastSession() {
        castManager.getConnectingState().observe(lifecycleOwner)
        { v: Boolean? -> onCastSessionChanged(v) }
    }

    private fun observeCastPlayback(lifecycleOwner: LifecycleOwner) {
        castManager.getCastConnected().observe(lifecycleOwner)
        { v: Boolean? -> onCastPlaybackChanged(v) }
    }

    /**
     * Checked by the private loadCastMedia and by the stop branch of onCastPlaybackChanged.
     */
    fun setLoadBlocked(loadBlocked: Boolean) {
        this.loadBlocked = loadBlocked
    }

    /**
     * Reloads only when the URL changes or this class has marked itself IDLE. For example, calling
     * it twice with the same URL while READY does nothing the second time, but after stop() the
     * same URL loads again.
     */
    fun load(
        context: Context, url: String?, title: String?, poster: String?, pos: Long, type: Int
    ) {
        if (currentUrl != url || playbackState == Player.STATE_IDLE) {
            // Captured before currentUrl is overwritten, so that reloading the same URL after a
            // stop can be recognised below.
            val oldUrl = currentUrl
            currentUrl = url
            currentTitle = title
            currentPoster = poster
            currentType = type
            // The local player is always prepared, even while a cast device is connected; the
            // delayed block below pauses it again.
            prepareMediaSource(context, url)
            // If the cast device already has this content, or this is a reload, the media is not
            // sent again. A non-zero cast position is adopted instead, so that a later switch back
            // to local playback resumes there.
            if (castManager.isContentLoaded(currentUrl) || oldUrl == currentUrl) {
                if (castManager.position != 0L) {
                    lastPosition = castManager.position
                    castManager.registerMediaCallback()
                }
            } else {
                // Otherwise the media is handed to the cast device. The private overload returns
                // without doing anything while loads are blocked.
                loadCastMedia(currentUrl, title, poster, type)
            }
            if (castManager.isConnected == true) {
                // Local playback is paused shortly after the media was handed to the cast device
                Handler().postDelayed({
                    player?.playWhenReady = false
                    playbackState = Player.STATE_IDLE
                }, 2000)
                isCasting = true
            } else {
                isCasting = false
                // A pos of 0 means no seek, so playback starts wherever the new source begins.
                if (pos != 0L) seekTo(pos)
            }
        }
    }

    /**
     * Picks the source type by a substring of the URL. ".m3u" also matches ".m3u8" and gives HLS,
     * ".mpd" gives DASH with the DRM manager when one is present, and anything else is played as a
     * progressive file.
     */
    private fun prepareMediaSource(context: Context, videoURL: String?) {
        val dataSourceFactory = DefaultDataSourceFactory(
            context, Util.getUserAgent(context, "com.example.mediaplayer")
        )
        if (videoURL != null && videoURL.contains(".m3u")) {
            val hslMediaSource = HlsMediaSource.Factory(dataSourceFactory).createMediaSource(
                MediaItem.fromUri(
                    videoURL
                )
            )
            player?.setMediaSource(hslMediaSource)
        } else if (videoURL != null && videoURL.contains(".mpd")) {
            val dashMediaSourceFactory = DashMediaSource.Factory(dataSourceFactory)
            if (drmSessionManager != null) dashMediaSourceFactory.setDrmSessionManager(
                drmSessionManager!!
            )
            player?.setMediaSource(dashMediaSourceFactory.createMediaSource(MediaItem.fromUri(videoURL)))
        } else {
            val extractorsFactory = DefaultExtractorsFactory()
            // These flags let the TS extractor find sample boundaries itself and accept non-IDR
            // frames as keyframes, for transport streams that lack IDR frames.
            extractorsFactory.setTsExtractorFlags(FLAG_DETECT_ACCESS_UNITS or FLAG_ALLOW_NON_IDR_KEYFRAMES)
            player?.let {
                val mediaSource: MediaSource =
                    ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(
                        MediaItem.fromUri(
                            videoURL!!
                        )
                    )
                it.setMediaSource(mediaSource)
            }
        }
        // The player starts as soon as it is ready. playbackState becomes READY even when no
        // player exists yet.
        player?.prepare()
        player?.playWhenReady = true
        playbackState = Player.STATE_READY
    }

    /**
     * The live player starts a stream under this name; it is load with the same arguments.
     */
    fun loadCastMedia(context: Context, url: String?, title: String?, poster: String?, pos: Long, type: Int) =
        load(context, url, title, poster, pos, type)

    /*
     * The live player calls these under its own names: it sets the player up with its subtitle
     * view, applies a quality, resumes, blocks loads while the network is lost and reads the audio
     * language.
     */
    fun setupSubtitles(
        subtitlesView: SubtitleView, context: Context, onVideoSizeChanged: (Int) -> Unit,
        onFirstFrameRendered: () -> Unit
    ) = initializePlayer(subtitlesView, context, onVideoSizeChanged, onFirstFrameRendered)

    fun applyQuality(quality: PlayerQualityUiModel) = selectQuality(quality)

    fun resume() = resumeMedia()

    fun setNetworkLost(networkLost: Boolean) = setLoadBlocked(networkLost)

    val audioLanguage: String? get() = audio

    /**
     * Publishing mediaDataState is how media reaches the cast device. The seek that follows puts
     * the device at the last known local position.
     */
    private fun loadCastMedia(url: String?, title: String?, poster: String?, type: Int) {
        if (loadBlocked) return
        castManager.mediaDataState.value = MediaData(url ?: "", poster ?: "", title ?: "", 0, type)
        castManager.seekTo(lastPosition)
    }

    /**
     * Only a true value acts: the device is moved to the local position, and it is paused when
     * local playback was not meant to play. Both null and false are ignored.
     */
    private fun onCastSessionChanged(connecting: Boolean?) {
        if (connecting == true) {
            castManager.seekTo(lastPosition)
            if (!playWhenReady) castManager.pause()
        }
    }

    /**
     * true means the cast device took over, so local playback is paused and the device is seeked
     * to the local position. false hands playback back to the local player at lastPosition, unless
     * loads are blocked. null is ignored.
     */
    private fun onCastPlaybackChanged(isPlaying: Boolean?) {
        if (isPlaying == null) return
        if (isPlaying) {
            isCasting = true
            player?.playWhenReady = false
            playbackState = Player.STATE_IDLE
            castManager.seekTo(lastPosition)
        } else if (!loadBlocked) {
            isCasting = false
            player?.seekTo(lastPosition)
            if (playWhenReady) {
                player?.playWhenReady = true
                playbackState = Player.STATE_READY
            } else {
                player?.playWhenReady = false
                playbackState = Player.STATE_IDLE
            }
            // After the hand-back, the current media is published to the cast manager again.
            loadCastMedia(currentUrl, currentTitle, currentPoster, currentType)
        }
    }

    /**
     * Returns true only when the target was at or past the end and was clamped to 10 ms before it.
     * For example, duration 60000 and pos 70000 seek to 59990 and return true. With no cast
     * duration, an unknown local duration, or no local player, nothing is clamped and the result
     * is false.
     */
    fun seekTo(pos: Long): Boolean {
        if (isCasting) {
            if (pos >= (castManager.duration ?: 0L) && castManager.duration != null) {
                castManager.seekTo(castManager.duration!! - 10)
                return true
            }
            castManager.seekTo(pos)
        } else {
            // While ExoPlayer does not yet know the duration it reports C.TIME_UNSET. That case
            // skips the clamp and seeks to pos unchanged.
            if (player?.duration != C.TIME_UNSET && pos >= (player?.duration ?: 0L)) {
                player?.let {
                    it.seekTo(it.duration - 10)
                    return true
                }
            }
            player?.seekTo(pos)
        }
        return false
    }

    /**
     * When casting, the device receives only the bitrate as a string. Locally, the bitrate and
     * size become upper caps, and adaptive selection then chooses among the tracks that fit. For
     * example, a 1280x720 quality at 2500000 bps keeps 1080p tracks out.
     */
    fun selectQuality(quality: PlayerQualityUiModel) {
        if (isCasting) {
            castManager.selectBitrate(quality.bitrate.toString())
        } else {
            trackSelector?.buildUponParameters()?.setMaxVideoBitrate(
                quality.bitrate
            )?.setMaxVideoSize(quality.width, quality.height)?.let { trackSelector?.setParameters(it) }
        }
    }

    /**
     * null without a player. While the duration is unknown, the value is C.TIME_UNSET.
     */
    val duration: Long?
        get() = if (player != null) player!!.duration else null

    /**
     * Has a side effect: every read stores the result in lastPosition. A cast position of 0 counts
     * as unavailable, and the local player's position is used instead.
     */
    val position: Long
        get() {
            var position = 0L
            if (isCasting && castManager.position != 0L) {
                position = castManager.position
            } else if (player != null) {
                position = player!!.currentPosition
            }
            lastPosition = position
            return position
        }

    /**
     * Muting is always applied to both the cast device and the local player, whichever one is
     * playing.
     */
    fun setMuted(muted: Boolean) {
        castManager.setMute(muted)
        if (muted) player?.volume = 0f else player?.volume = 1f
    }

    /**
     * While casting, the language is sent as an audio track choice. Locally, a group index of -1
     * disables the whole renderer. Any other index forces the first track of that group, and that
     * branch needs trackGroups to be non-null.
     */
    fun setTrackByLanguage(
        language: String, selectedGroupIndex: Int, trackGroups: TrackGroupArray?, renderIndex: Int
    ) {
        if (isCasting) {
            castManager.selectAudioTrack(language, MediaTrack.TYPE_AUDIO)
        } else if (selectedGroupIndex == -1) {
            trackSelector?.buildUponParameters()?.setRendererDisabled(renderIndex, true)
                ?.let { trackSelector?.setParameters(it) }
        } else {
            val selectionOverride = DefaultTrackSelector.SelectionOverride(selectedGroupIndex, 0)
            trackSelector?.buildUponParameters()
                ?.setSelectionOverride(renderIndex, trackGroups!!, selectionOverride)
                ?.let { trackSelector?.setParameters(it) }
        }
    }

    /**
     * null trackGroups (the None entry) clears the cast tracks while casting, and turns the text
     * tracks off locally.
     */
    fun setTrackOverride(
        language: String, selectedGroupIndex: Int, trackGroups: TrackGroupArray?, renderIndex: Int
    ) {
        if (isCasting) {
            if (trackGroups == null) {
                castManager.clearTracks()
            } else {
                castManager.selectAudioTrack(language, MediaTrack.TYPE_TEXT)
            }
        } else {
            // The override always takes the first track of the group. The text type is disabled
            // exactly when trackGroups is null.
            val selectionOverride = DefaultTrackSelector.SelectionOverride(selectedGroupIndex, 0)
            trackSelector?.buildUponParameters()?.setTrackTypeDisabled(TRACK_TYPE_TEXT, trackGroups == null)
                ?.apply { if (trackGroups != null) setSelectionOverride(renderIndex, trackGroups, selectionOverride) }
                ?.let { trackSelector?.setParameters(it) }
        }
    }

    /**
     * Picks the closest allowed track whose height is at or below the requested height. Tracks
     * labelled m3uVideoLabel and tracks that are not accountAllowed are excluded, and on equal
     * distance the later track wins. For example, with heights 240, 480, 720 and 1080 and a
     * request of 600, 240 gives a difference of 360, 480 gives 120, and the larger two are
     * skipped, so 480 is chosen. When nothing qualifies, the last track is used.
     */
    fun selectVideoTrackByHeight(
        height: Int?, tracks: ArrayList<PlayerQualityUiModel>, m3uVideoLabel: String?,
        shouldIgnoreM3U: Boolean?
    ) {
        if (height != null && shouldIgnoreM3U != true) {
            var index = tracks.size - 1
            var minDiff: Int? = null
            // Closest allowed track not above the requested height
            for (i in tracks.indices) {
                if (tracks[i].height <= height) {
                    if (tracks[i].label != m3uVideoLabel || shouldIgnoreM3U == true) {
                        if ((height - tracks[i].height <= (minDiff
                                ?: 0)) || minDiff == null
                        ) {
                            if (tracks[i].accountAllowed) {
                                index = i
                                minDiff = height - tracks[i].height
                            }
                        }
                    }
                }
            }
            for (videoTrack in tracks) {
                videoTrack.isSelected = false
            }
            tracks[index].isSelected = true
            selectQuality(tracks[index])
        } else if (tracks.size > 0) {
            for (videoTrack in tracks) {
                videoTrack.isSelected = false
            }
            tracks[tracks.size - 1].isSelected = true
            selectQuality(tracks[tracks.size - 1])
        }
    }

    /**
     * The player is built only on the first call. Later calls keep the first call's callbacks and
     * subtitle view, and only attach the stats listener again.
     */
    fun initializePlayer(
        subtitlesView: SubtitleView, context: Context, onVideoSizeChanged: (Int) -> Unit,
        onFirstFrameRendered: () -> Unit
    ) {
        if (player == null) {
            val adaptiveTrackSelectionFactory: ExoTrackSelection.Factory = AdaptiveTrackSelection.Factory()
            trackSelector = DefaultTrackSelector(context, adaptiveTrackSelectionFactory)
            val loadControl: LoadControl = DefaultLoadControl()
            val rendererFactory: RenderersFactory =
                DefaultRenderersFactory(context).setExtensionRendererMode(
                    DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
                )
            player = SimpleExoPlayer.Builder(context, rendererFactory)
                .setTrackSelector(trackSelector!!).setLoadControl(loadControl).build()
            player?.videoScalingMode = VIDEO_SCALING_MODE_SCALE_TO_FIT
            player?.volume = 1f
            player?.addListener(object : Player.Listener {
                override fun onVideoSizeChanged(
                    videoSize: VideoSize
                ) {
                    // Only the height is passed on, and the callback receives it in pixels.
                    onVideoSizeChanged.invoke(videoSize.height)
                }

                override fun onRenderedFirstFrame() {
                    durationValue.value = player?.duration
                    onFirstFrameRendered.invoke()
                }

                override fun onCues(cues: MutableList<Cue>) {
                    subtitlesView.setCues(cues)
                }
            })
        }

        // This runs on every call, even when the player already existed.
        player?.addAnalyticsListener(playbackStatsListener)

    }


    /**
     * Has an effect only when a player exists, so it must follow initializePlayer. The callback
     * receives ExoPlayer's own state, not this class's playbackState.
     */
    fun setPlayerCallbacks(onError: (PlaybackException) -> Unit, onStateChanged: (Int) -> Unit) {
        playerListener = object : Player.Listener {
            override fun onPlayerError(error: PlaybackException) {
                onError.invoke(error)
            }

            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                onStateChanged.invoke(playbackState)
            }
        }
        player?.addListener(playerListener!!)
    }

    /**
     * Both values come from this class's own fields, not from querying ExoPlayer.
     */
    val isStopped get() = !playWhenReady || playbackState == Player.STATE_IDLE
    val isPlaying get() = playbackState == Player.STATE_READY

    /**
     * Prepares the current URL again from scratch and seeks to lastPosition. The cast device is
     * not touched.
     */
    fun resumeMedia() {

        if (currentUrl != null) {
            prepareMediaSource(lifecycleOwner as Activity, currentUrl)
            player?.seekTo(lastPosition)
        }

    }

    /**
     * Total play time in milliseconds across the kept history, or 0 before any stats exist.
     */
    val playTime: Long
        get() {
            val playbackStats: PlaybackStats? = playbackStatsListener.playbackStats
            return if (playbackStats != null) playbackStats.totalPlayTimeMs else 0
        }

    /**
     * Unlike releasePlayer, this leaves the player field set after the release.
     */
    fun destroy() {
        stop()
        releaseExoPlayer()
    }

    private fun releaseExoPlayer() {
        player?.release()
    }

    /**
     * Marking the state IDLE here also lets a later load of the same URL go through.
     */
    fun stop() {
        player?.playWhenReady = false
        playbackState = Player.STATE_IDLE
        player?.stop()
    }

    /**
     * Ignored while casting, because the local surface is not being shown.
     */
    fun setVideoScalingMode(zoomResizeMode: Int) {
        if (!isCasting) player?.videoScalingMode = zoomResizeMode
    }


    /**
     * Looks only at fixed track selections, not adaptive ones. The language of the last audio
     * format found is the result. With no player, the lookup throws inside the try, and the result
     * is null.
     */
    val audio: String?
        get() {
            var audio: String? = null
            try {
                val selectionCount = player?.currentTrackSelections!!.length
                for (i in 0 until selectionCount) {
                    if (player!!.currentTrackSelections[i] is FixedTrackSelection) {
                        val formatCount = player!!.currentTrackSelections[i]!!.length()
                        for (j in 0 until formatCount) {
                            val simpleExoPlayerAudio = player!!.currentTrackSelections[i]?.getFormat(j)?.sampleMimeType
                            if (simpleExoPlayerAudio != null) {
                                if (simpleExoPlayerAudio.lowercase(Locale.getDefault())
                                        .contains(MimeTypes.BASE_TYPE_AUDIO)
                                ) {
                                    audio = player!!.currentTrackSelections[i]?.getFormat(j)?.language
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return audio
        }

    private fun onPlaybackStats(
        eventTime: AnalyticsListener.EventTime, playbackStats: PlaybackStats
    ) {

    }

    /**
     * With onlyPlayer false, only the listeners are detached and the player is kept. With true,
     * the player is released and cleared, so the next initializePlayer builds a new one.
     */
    fun releasePlayer(onlyPlayer: Boolean = true) {
        playerListener?.let {
            player?.removeListener(it)
        }
        player?.removeAnalyticsListener(playbackStatsListener)
        if (onlyPlayer) {
            player?.release()
            player = null
        }
    }

    /**
     * Appends to the caller's lists without clearing them. It walks every renderer, then its track
     * groups, then each format, and sorts each format by the renderer's type. It does nothing
     * until the selector has mapped track info.
     */
    fun collectTracks(
        exoSubtitleTrackClasses: ArrayList<PlayerTrackUiModel>,
        exoAudioTrackClasses: ArrayList<PlayerTrackUiModel>,
        exoVideoTrackClasses: ArrayList<PlayerQualityUiModel>,
        currentSubtitleLanguage: String?,
        currentAudioLanguage: String?,
        selectedHeight: Int?
    ) {
        val mappedTrackInfo: MappingTrackSelector.MappedTrackInfo? = trackSelector?.currentMappedTrackInfo
        if (mappedTrackInfo != null) {
            if (mappedTrackInfo.rendererCount > 0) {
                for (rendererIndex in 0 until mappedTrackInfo.rendererCount) {
                    val trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex)
                    if (trackGroups.length > 0) {
                        for (trackGroupIndex in 0 until trackGroups.length) {
                            val trackGroup = trackGroups[trackGroupIndex]

                            if (trackGroup.length > 0) for (internalIndex in 0 until trackGroup.length) {
                                val format = trackGroup.getFormat(internalIndex)

                                when (player?.getRendererType(rendererIndex)) {
                                    TRACK_TYPE_TEXT -> {
                                        // CEA-608 closed captions are not offered as subtitles
                                        if (format.sampleMimeType != "application/cea-608") exoSubtitleTrackClasses.add(
                                            PlayerTrackUiModel(
                                                trackGroupIndex,
                                                trackGroups,
                                                rendererIndex,
                                                format.language ?: "Unknown",
                                                format.language == currentSubtitleLanguage
                                            )
                                        )

                                    }
                                    TRACK_TYPE_AUDIO -> {
                                        // Audio formats without a language are listed as "Unknown"
                                        // and are never marked selected.
                                        if (format.language != null) exoAudioTrackClasses.add(
                                            PlayerTrackUiModel(
                                                trackGroupIndex,
                                                trackGroups,
                                                rendererIndex,
                                                format.language!!,
                                                format.language == currentAudioLanguage
                                            )
                                        ) else exoAudioTrackClasses.add(
                                            PlayerTrackUiModel(
                                                trackGroupIndex, trackGroups, rendererIndex, "Unknown", false
                                            )
                                        )
                                    }

                                    TRACK_TYPE_VIDEO -> {
                                        // Each video format raises the running maxima. Its label
                                        // is the height as text, and it is marked selected when
                                        // its height equals selectedHeight.
                                        if (format.bitrate > maxBitrate) maxBitrate = format.bitrate
                                        if (format.width > maxWidth) maxWidth = format.width
                                        if (format.height > maxHeight) maxHeight = format.height
                                        exoVideoTrackClasses.add(
                                            PlayerQualityUiModel(
                                                format.height.toString(),
                                                format.bitrate,
                                                selectedHeight != null && format.height == selectedHeight,
                                                format.width,
                                                format.height
                                            )
                                        )


                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * ExoPlayer 2.19 takes the DRM session manager of a DASH source through a provider.
 */
private fun DashMediaSource.Factory.setDrmSessionManager(drmSessionManager: DrmSessionManager) =
    setDrmSessionManagerProvider { drmSessionManager }
