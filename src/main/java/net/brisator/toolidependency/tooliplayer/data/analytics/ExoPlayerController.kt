/*
 * Wraps an ExoPlayer instance so callers can load media, steer playback and pick tracks without
 * touching the player directly. Player callbacks, periodic analytics ticks and a first-frame
 * stream are turned into PlayerEvent values and pushed into one BehaviorSubject, which callers
 * read through getPlayerStates. Loading picks an HLS, DASH or progressive source from the URL, or
 * a DASH source with a DRM session manager when DRM parameters are given, and always runs prepare
 * and then play. Track listing reads the track selector's current mapped info, and track choice
 * works by rewriting the selector's parameters, so it only takes effect once the player has
 * prepared media.
 */
package net.brisator.toolidependency.tooliplayer.data.analytics

import android.net.Uri

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.C.TRACK_TYPE_AUDIO
import com.google.android.exoplayer2.C.TRACK_TYPE_TEXT
import com.google.android.exoplayer2.C.TRACK_TYPE_VIDEO
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.ForwardingPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.extractor.ts.DefaultTsPayloadReaderFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoSize

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject

import net.brisator.toolidependency.drm.license.DrmLicenseCallback
import net.brisator.toolidependency.tooliplayer.data.model.DrmParams
import net.brisator.toolidependency.tooliplayer.data.model.PlayerError
import net.brisator.toolidependency.tooliplayer.data.model.PlayerEvent
import net.brisator.toolidependency.tooliplayer.data.model.PlayerVideoTrack
import net.brisator.tooliprime.vod.tooliplayer.track.PlayerTrack
import javax.inject.Inject

/**
 * The player, data source factory and track selector are injected, so the track selector passed
 * here must be the one the player uses, or the track listing and selection methods will read and
 * change a different selector.
 */
class ExoPlayerController @Inject constructor(
    private val player: SimpleExoPlayer,
    private val dataSourceFactory: DefaultDataSourceFactory,
    private val trackSelector: DefaultTrackSelector
) : Player.Listener,
    PeriodicEventListener {
    /**
     * Holds the first-frame subscription made in init.
     */
    private val disposables = CompositeDisposable()

    /**
     * Starts at PlayerEvent.Idle, and as a BehaviorSubject it replays the latest event to each new
     * subscriber, so a late subscriber still learns the current state.
     */
    private val stateSubject = BehaviorSubject.createDefault<PlayerEvent>(PlayerEvent.Idle)

    init {
        // The controller registers itself both as an analytics listener and as a player listener,
        // so its callbacks below start firing as soon as it is constructed.
        player.addAnalyticsListener(this)
        player.addListener(this)

        // distinctUntilChanged keys on the current media item, so emitFirstFrame runs once for
        // each new item: three first-frame callbacks for item A and then one for item B give two
        // calls, not four.
        renderedFirstFrameEvents(player)
            .map { player.currentMediaItem }
            .distinctUntilChanged()
            .doOnNext { emitFirstFrame(it) }
            .subscribe()
            .addTo(disposables)
    }

    private fun emitFirstFrame(mediaItem: MediaItem?) {
        stateSubject.onNext(PlayerEvent.Ended)
    }

    /**
     * Observable.create runs attachFirstFrameListener once per subscription, so each subscriber
     * adds its own listener to the player.
     */
    private fun renderedFirstFrameEvents(player: Player): Observable<Unit> =
        Observable.create { attachFirstFrameListener(player, it) }

    private fun attachFirstFrameListener(player: Player, emitter: ObservableEmitter<Unit>) =
        player.addListener(object : Player.Listener {
            override fun onRenderedFirstFrame() {
                super.onRenderedFirstFrame()
                emitter.onNext(Unit)
            }
        })

    /**
     * The player must have been built with a PlayerAnalyticsCollector as its analytics collector;
     * any other collector type makes this cast throw when an error or state change reaches the
     * timer calls.
     */
    private val analyticsCollector: PlayerAnalyticsCollector
        get() {
            return player.analyticsCollector as PlayerAnalyticsCollector
        }

    /**
     * Progress is only published while playWhenReady is true, so a paused player emits no Progress
     * events even if periodic ticks keep arriving.
     */
    override fun onPeriodicEvent(eventTime: AnalyticsListener.EventTime?, timeType: Int) {
        if (player.playWhenReady) {
            stateSubject.onNext(PlayerEvent.Progress(timeType, position, duration))
        }
    }

    /**
     * Unpacks the VideoSize into the four-value overload below.
     */
    override fun onVideoSizeChanged(videoSize: VideoSize) =
        onVideoSizeChanged(videoSize.width, videoSize.height, videoSize.unappliedRotationDegrees, videoSize.pixelWidthHeightRatio)

    /**
     * Only the height reaches the event, so width, rotation and pixel ratio are dropped here.
     */
    fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
        stateSubject.onNext(PlayerEvent.VideoSizeChanged(height))
    }

    override fun onCues(cues: List<Cue>) {
        stateSubject.onNext(PlayerEvent.CuesChanged(cues))
    }

    /**
     * The error is copied into a PlayerError with its code, message, stack trace and cause, then
     * the analytics timer is stopped so time spent in the failed state is not counted.
     */
    override fun onPlayerError(error: PlaybackException) {
        stateSubject.onNext(
            PlayerEvent.ErrorOccurred(
                PlayerError(
                    error.errorCode,
                    error.localizedMessage,
                    error.stackTrace,
                    error.cause
                )
            )
        )

        analyticsCollector.stopTimer()
    }

    /**
     * The raw playbackState is forwarded before the timer logic, so subscribers see the state
     * change whether or not the timer moves.
     */
    override fun onPlayerStateChanged(
        playWhenReady: Boolean,
        playbackState: Int
    ) {
        stateSubject.onNext(PlayerEvent.StateChanged(playbackState))

        // The timer runs only while the player is really playing; when playWhenReady is true but
        // the player is buffering, neither branch fires and the timer keeps whatever state it had.
        if (player.isPlaying) {
            analyticsCollector.startTimer()
        } else if (!playWhenReady) {
            analyticsCollector.stopTimer()
        }
    }

    /**
     * Returns the subject itself, not a read-only view, so callers can also push events into it,
     * as SeekForwardingPlayer does with Seek events.
     */
    fun getPlayerStates(): BehaviorSubject<PlayerEvent> {
        return stateSubject
    }

    /**
     * start is in seconds and is turned into milliseconds inside setSource; prepare must follow
     * setMediaSource before play can start output.
     */
    fun load(url: String, start: Int) {
        setSource(url, start)
        player.prepare()
        player.play()
    }

    /**
     * The DRM path always builds a DASH source, whatever the URL's extension, and like the plain
     * path takes start in seconds.
     */
    fun load(url: String, drmParams: DrmParams, start: Int) {
        val mediaItem = buildMediaItem(url)
        val drmSessionManager = createDrmSessionManager(drmParams)
        val mediaSource = createDashSourceWithDrm(mediaItem, drmSessionManager)
        // Seconds to milliseconds: start 90 gives a start position of 90000 ms.
        player.setMediaSource(mediaSource, (start * 1000).toLong())
        player.prepare()
        player.play()
    }

    /**
     * The DrmLicenseCallback is given the license URL, and the token is set as a request property
     * under the header name from drmParams.
     */
    private fun createDrmSessionManager(drmParams: DrmParams): DrmSessionManager {
        val callback = DrmLicenseCallback(drmParams.licenseUrl).apply {
            setKeyRequestProperty(drmParams.tokenName, drmParams.token)
        }

        return DefaultDrmSessionManager
            .Builder().build(callback)
    }

    private fun setSource(rawUrl: String, start: Int) {
        // Util.inferContentType works from the URL's path, so a URL ending in .m3u8 gives
        // TYPE_HLS, one ending in .mpd gives TYPE_DASH, and anything else, such as .mp4, falls
        // through to a progressive source.
        val type = Util.inferContentType(Uri.parse(rawUrl))
        val mediaItem = buildMediaItem(rawUrl)
        val source = when (type) {
            C.TYPE_HLS -> createHlsSource(mediaItem)
            C.TYPE_DASH -> createDashSource(mediaItem)
            else -> createProgressiveSource(mediaItem)
        }

        // Same seconds-to-milliseconds step as the DRM load: start 5 seeks to 5000 ms.
        player.setMediaSource(source, (start * 1000).toLong())
    }

    private fun buildMediaItem(url: String): MediaItem {
        val uri = Uri.parse(url)
        return MediaItem.Builder()
            .setUri(uri)
            .build()
    }

    /**
     * The provider hands back the same DrmSessionManager for every media item the factory asks
     * about, so all items from this factory share one license session setup.
     */
    private fun createDashSourceWithDrm(mediaItem: MediaItem, it: DrmSessionManager): DashMediaSource {
        val dashMediaSourceFactory = DashMediaSource.Factory(dataSourceFactory)
            .apply {
                setDrmSessionManagerProvider { item ->
                    returnDrmSessionManager(it, item)
                }
            }
        dashMediaSourceFactory.createMediaSource(mediaItem)
        return dashMediaSourceFactory.createMediaSource(mediaItem)
    }

    private fun createDashSource(mediaItem: MediaItem): DashMediaSource {
        val dashMediaSourceFactory = DashMediaSource
            .Factory(dataSourceFactory)
        dashMediaSourceFactory.createMediaSource(mediaItem)
        return dashMediaSourceFactory.createMediaSource(mediaItem)
    }

    /**
     * The TS extractor flags let a plain MPEG-TS stream be split into access units and let it
     * start decoding from keyframes that are not IDR frames.
     */
    private fun createProgressiveSource(mediaItem: MediaItem): ProgressiveMediaSource =
        ProgressiveMediaSource.Factory(
            dataSourceFactory,
            DefaultExtractorsFactory().apply {
                setTsExtractorFlags(
                    DefaultTsPayloadReaderFactory.FLAG_DETECT_ACCESS_UNITS
                        or DefaultTsPayloadReaderFactory.FLAG_ALLOW_NON_IDR_KEYFRAMES
                )
            }
        ).createMediaSource(mediaItem)

    private fun createHlsSource(mediaItem: MediaItem): HlsMediaSource =
        HlsMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)

    /**
     * Reads the mapped track info at call time, so before media is prepared it is null and the
     * result is an empty list.
     */
    fun getVideoTracks(): Single<ArrayList<PlayerVideoTrack>> {
        val videoTracks = ArrayList<PlayerVideoTrack>()
        val mappedTrackInfo = trackSelector.currentMappedTrackInfo
        mappedTrackInfo?.let { skTracks ->
            val rendererCount = skTracks.rendererCount
            if (rendererCount > 0) {
                for (rendererIndex in 0 until rendererCount) {
                    val trackGroupArray = skTracks.getTrackGroups(rendererIndex)
                    val groupCount = trackGroupArray.length
                    if (groupCount <= 0) continue
                    for (groupIndex in 0 until groupCount) {
                        val trackGroup = trackGroupArray[groupIndex]
                        val trackCount = trackGroup.length
                        if (trackCount > 0) {
                            for (trackIndex in 0 until trackCount) {
                                val trackFormat = trackGroup.getFormat(trackIndex)
                                // The renderer type decides the filter, so a track is listed as
                                // video because it sits under a video renderer, not because of its
                                // own MIME type; its label is its height as text, for example
                                // "720".
                                if (player.getRendererType(rendererIndex) == TRACK_TYPE_VIDEO) {
                                    videoTracks.add(
                                        PlayerVideoTrack(
                                            trackFormat.height.toString(),
                                            trackFormat.bitrate,
                                            trackFormat.width,
                                            trackFormat.height
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        //sort tracks in order by track height
        val sortedByHeight = videoTracks.sortedWith(VideoTrackComparator())
        // The list is built when the method is called, not on subscription, so a subscriber gets
        // the tracks as they were at call time.
        return Single.just(ArrayList(sortedByHeight))
    }

    /**
     * Orders tracks by ascending height, with null heights first: heights 720, 360 and 1080 come
     * out as 360, 720 and 1080.
     */
    private class VideoTrackComparator : Comparator<PlayerVideoTrack> {
        override fun compare(first: PlayerVideoTrack?, second: PlayerVideoTrack?): Int {
            return compareValues(first?.height, second?.height)
        }
    }

    /**
     * Audio tracks are picked by renderer type, like video, and are left in renderer and group
     * order.
     */
    fun getAudioTracks(): Single<ArrayList<PlayerTrack>> {
        val audioTracks = ArrayList<PlayerTrack>()
        val mappedTrackInfo = trackSelector.currentMappedTrackInfo
        mappedTrackInfo?.let { skTracks ->
            val rendererCount = skTracks.rendererCount
            if (rendererCount > 0) {
                for (rendererIndex in 0 until rendererCount) {
                    val trackGroupArray = skTracks.getTrackGroups(rendererIndex)
                    val groupCount = trackGroupArray.length
                    if (groupCount <= 0) continue
                    for (groupIndex in 0 until groupCount) {
                        val trackGroup = trackGroupArray[groupIndex]
                        val trackCount = trackGroup.length
                        if (trackCount > 0) {
                            for (trackIndex in 0 until trackCount) {
                                val trackFormat = trackGroup.getFormat(trackIndex)
                                if (player.getRendererType(rendererIndex) == TRACK_TYPE_AUDIO) {
                                    audioTracks.add(
                                        PlayerTrack(
                                            trackFormat.language ?: "UnKnown",
                                            trackFormat.language
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        return Single.just(audioTracks)
    }

    /**
     * Text tracks whose sample MIME type is CEA-608 are left out of the list.
     */
    fun getSubtitleTracks(): Single<ArrayList<PlayerTrack>> {
        val subtitleTracks = ArrayList<PlayerTrack>()
        val mappedTrackInfo = trackSelector.currentMappedTrackInfo
        mappedTrackInfo?.let { skTracks ->
            val rendererCount = skTracks.rendererCount
            if (rendererCount > 0) {
                for (rendererIndex in 0 until rendererCount) {
                    val trackGroupArray = skTracks.getTrackGroups(rendererIndex)
                    val groupCount = trackGroupArray.length
                    if (groupCount <= 0) continue
                    for (groupIndex in 0 until groupCount) {
                        val trackGroup = trackGroupArray[groupIndex]
                        val trackCount = trackGroup.length
                        if (trackCount > 0) {
                            for (trackIndex in 0 until trackCount) {
                                if (player.getRendererType(rendererIndex) == TRACK_TYPE_TEXT) {
                                    val trackFormat = trackGroup.getFormat(trackIndex)
                                    if (trackFormat.sampleMimeType != MimeTypes.APPLICATION_CEA608) {
                                        subtitleTracks.add(
                                            PlayerTrack(
                                                trackFormat.label ?: trackFormat.language,
                                                trackFormat.language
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
        return Single.just(subtitleTracks)
    }

    /**
     * Only sets a preference; the selector picks an audio track in that language if one exists
     * when it next selects tracks.
     */
    fun setAudioLanguage(language: String) {
        val parameters = trackSelector.buildUponParameters()
            .setPreferredAudioLanguage(language)
            .setPreferredAudioLanguage(language)
        trackSelector.setParameters(parameters)
    }

    /**
     * A null language passes straight into the text preference.
     */
    fun setTextLanguage(language: String?) {
        val parameters = trackSelector.buildUponParameters()
            .setPreferredTextLanguage(language)
            .setPreferredTextLanguage(language)
        trackSelector.setParameters(parameters)
    }

    /**
     * Caps bitrate and size at the chosen track's values, so the selector may pick that track or
     * any lower one: choosing 1280x720 at 3000000 bps rules out a 1080p track but still allows
     * 480p.
     */
    fun setVideoTrack(videoTrack: PlayerVideoTrack) {
        val parameters = trackSelector.buildUponParameters()
            .setMaxVideoBitrate(videoTrack.bitrate)
            .setMaxVideoSize(videoTrack.width, videoTrack.height)
        trackSelector.setParameters(parameters)
    }

    /**
     * Track type comes from each selected format's MIME type, and the break leaves only the inner
     * loop, so when several renderers hold an audio format, the last renderer's first audio format
     * wins.
     */
    fun getSelectedAudioFormat(): PlayerTrack {
        var format: Format? = null
        val trackSelections = player.currentTrackSelections
        if (trackSelections.length > 0) {
            for (rendererIndex in 0 until trackSelections.length) {
                val trackSelection = trackSelections[rendererIndex]
                if (trackSelection != null) {
                    for (trackIndex in 0 until trackSelection.length()) {
                        val currentFormat = trackSelection.getFormat(trackIndex)
                        val trackType = MimeTypes.getTrackType(currentFormat.sampleMimeType)
                        if (trackType == TRACK_TYPE_AUDIO) {
                            format = trackSelections[rendererIndex]?.getFormat(trackIndex)
                            break
                        }
                    }
                }
            }
        }
        // With no audio selection, both label and language in the returned PlayerTrack are null.
        return PlayerTrack(format?.label, format?.language)
    }

    /**
     * Same search as the audio version but for text tracks, with the same last-renderer-wins
     * result and the same all-null result when nothing is selected.
     */
    fun getSelectedSubtitleFormat(): PlayerTrack {
        var format: Format? = null
        val trackSelections = player.currentTrackSelections
        if (trackSelections.length > 0) {
            for (rendererIndex in 0 until trackSelections.length) {
                val trackSelection = trackSelections[rendererIndex]
                if (trackSelection != null) {
                    for (trackIndex in 0 until trackSelection.length()) {
                        val currentFormat = trackSelection.getFormat(trackIndex)
                        val trackType = MimeTypes.getTrackType(currentFormat.sampleMimeType)
                        if (trackType == TRACK_TYPE_TEXT) {
                            format = trackSelections[rendererIndex]?.getFormat(trackIndex)
                            break
                        }
                    }
                }
            }
        }
        return PlayerTrack(format?.label, format?.language)
    }

    /**
     * Returns C.TIME_UNSET while the duration is not yet known.
     */
    val duration: Long
        get() = player.duration

    val position: Long
        get() = player.currentPosition

    val isReady: Boolean
        get() = player.playbackState == Player.STATE_READY

    val isEnded: Boolean
        get() = player.playbackState == Player.STATE_ENDED

    val isBuffering: Boolean
        get() = player.playbackState == Player.STATE_BUFFERING

    fun play() {
        player.play()
    }

    fun stop() {
        player.stop()
    }

    fun pause() {
        player.pause()
    }

    fun release() {
        // After release the wrapped player cannot be used again, so a new controller is needed for
        // further playback.
        player.release()
    }

    /**
     * Ignores the media item and returns the manager it was given.
     */
    private fun returnDrmSessionManager(it: DrmSessionManager, mediaItem: MediaItem): DrmSessionManager {
        return it
    }

    /**
     * The view gets a forwarding player rather than the real one, so its seek controls go through
     * SeekForwardingPlayer.
     */
    fun attachView(playerView: PlayerView) {
        val forwardingPlayer = ForwardingPlayer(
            SeekForwardingPlayer(
                this,
                player
            )
        )

        playerView.player = forwardingPlayer
    }

    // Seeks are not applied to the player; they are published as PlayerEvent.Seek instead.
    private class SeekForwardingPlayer(
        private val controller: ExoPlayerController,
        player: SimpleExoPlayer
    ) :
        ForwardingPlayer(player) {

        /**
         * Passes C.TIME_UNSET as the position, so the Seek event for a default-position seek
         * carries TIME_UNSET rather than a real time.
         */
        override fun seekToDefaultPosition(windowIndex: Int) {
            seekTo(windowIndex, C.TIME_UNSET)
        }

        /**
         * Fills in the current window index so the event always names a window.
         */
        override fun seekTo(positionMs: Long) {
            seekTo(currentWindowIndex, positionMs)
        }

        /**
         * Publishes a Seek event and does not call the wrapped player, so the position only
         * changes if a subscriber acts on the event.
         */
        override fun seekTo(windowIndex: Int, positionMs: Long) {
            controller.getPlayerStates().onNext(PlayerEvent.Seek(windowIndex, positionMs))
        }
    }

    companion object
}
