/*
 * Coordinates video playback and interactive ads for a player screen through Rx streams. A URL
 * reaches the player only through playerUrlObservable. The ads stream pushes an ad-inserted URL,
 * while an ad failure or a skipped ad request pushes the media's own stream URL. observePlayerUrl
 * passes each non-empty URL to playMedia, which prepares it with or without DRM. playSelectedMedia
 * starts this path and needs setPlayerUiModel to have run first; for protected media it fetches
 * DRM info before going on. Track loading publishes video, audio and subtitle lists and reapplies
 * stored preferences, and every subscription made here is added to compositeDisposable.
 */
package net.brisator.toolidependency.tooliplayer.analytics

import android.util.Log
import android.view.ViewGroup
import com.google.android.exoplayer2.ui.PlayerView
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import net.brisator.toolidependency.account.data.model.enums.VideoQuality
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.core.retry.retrySingleOnNetworkError
import net.brisator.toolidependency.tooliplayer.ui.player.callback.PlayerCallback
import net.brisator.toolidependency.tooliplayer.ads.data.model.AdsUpdates
import net.brisator.toolidependency.tooliplayer.ui.player.model.VideoItem
import net.brisator.toolidependency.tooliplayer.repository.InteractiveAdsUseCase
import net.brisator.toolidependency.tooliplayer.data.model.DrmParams
import net.brisator.toolidependency.tooliplayer.data.model.DrmType
import net.brisator.toolidependency.tooliplayer.data.model.PlayerError
import net.brisator.toolidependency.tooliplayer.data.model.PlayerEvent
import net.brisator.toolidependency.tooliplayer.data.model.PlayerItem
import net.brisator.toolidependency.tooliplayer.data.model.PlayerVideoTrack
import net.brisator.toolidependency.tooliplayer.data.model.VideoDRMInfo as VideoDrmInfo
import net.brisator.toolidependency.tooliplayer.data.model.VideoDRMInfoResponse as VideoDrmInfoResponse
import net.brisator.toolidependency.tooliplayer.data.model.distinctByHeight
import net.brisator.toolidependency.tooliplayer.domain.model.DrmInfoParam as DRMInfoPram
import net.brisator.toolidependency.tooliplayer.factory.DrmInfoInteractor
import net.brisator.toolidependency.tooliplayer.factory.PlayerInteractor
import net.brisator.toolidependency.tooliplayer.factory.UserPlaybackPreferences
import net.brisator.toolidependency.tooliplayer.presentation.mapper.PlayerUrlMapper
import net.brisator.toolidependency.tooliplayer.presentation.state.PlaybackState
import net.brisator.toolidependency.tooliplayer.presentation.state.PlayerAdsState
import net.brisator.toolidependency.vod.model.Media
import net.brisator.toolidependency.vod.model.pickStreamUrl
import net.brisator.tooliprime.vod.tooliplayer.track.PlayerTrack

open class PlayerViewModel(private val playerUseCase: PlayerInteractor,
                           private val VODPlayerPreferenceUseCase: UserPlaybackPreferences,
                           private val drmInfoUseCase: DrmInfoInteractor,
                           private val interactiveAdsUseCase: InteractiveAdsUseCase) : DisposableViewModel() {

    /**
     * Read by playSelectedMedia, playUrl and playbackState, so reading it before setPlayerUiModel
     * throws UninitializedPropertyAccessException.
     */
    lateinit var playerUIModelSealed: PlayerItem

    /**
     * Supplies the stream URL and the drmProtected flag. While it is null, emitVideoUrl emits
     * nothing and playSelectedMedia does nothing for non-trailers.
     */
    var videoItem: Media? = null

    /**
     * Arrives through an AdsUpdates.CallbackProvider update; until then playDemoVideo skips its
     * progress call.
     */
    var adsCallback: PlayerCallback? = null

    /**
     * Filled by handleDrmInfo. playUrl plays nothing for DRM-protected media while this is null.
     */
    var drmInfo: VideoDrmInfo? = null

    /**
     * Caps which tracks isTrackAllowed accepts, which decides the size copied into the auto track.
     */
    var maxVideoQuality: VideoQuality = VideoQuality.SD


    /**
     * A PublishSubject drops values that arrive with no subscriber; observePlayerUrl subscribes
     * from init, so emissions after construction are not lost.
     */
    protected val playerUrlObservable = PublishSubject.create<String>()

    val playerAdsStateLiveData by lazy { ObservableResource<PlayerAdsState>() }

    /**
     * Defaults to true, so checkIfAdsEnabled requests ads for a fixed item instead of emitting the
     * media's URL.
     */
    var useDemoVideo = true

    /**
     * Initializers run top to bottom, so this block runs before playerUrlSubject, lastPlayerError
     * and the second init block below are set up.
     */
    init {
        subscribeToAdsUpdates()
        observePlayerUrl()
    }

    protected fun subscribeToAdsUpdates() {
        // Updates are delivered on the main thread. An error goes to ignoreError and ends the
        // stream, so no later ad updates arrive.
        interactiveAdsUseCase.getAdsUpdates()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(this::ignoreAdsUpdate)
            .subscribe(this::handleAdsUpdate, this::ignoreError)
            .addTo(compositeDisposable)
    }

    private fun ignoreAdsUpdate(adsUpdate: AdsUpdates) {

    }

    private fun handleAdsUpdate(adsUpdate: AdsUpdates) {
        when (adsUpdate) {
            is AdsUpdates.CallbackProvider -> {
                // Kept for playDemoVideo, which reports progress through it.
                adsCallback = adsUpdate.callback
            }
            is AdsUpdates.DAIUrlLoaded -> adsUpdate.videoUrl?.let { onDAIUrlLoaded(it) } ?: onAdsRequestFailed()
            is AdsUpdates.AdsError ->  onAdsRequestFailed()
            // A ControlsDisabled update is published as an ad start, and ControlsEnabled as its
            // end.
            AdsUpdates.ControlsDisabled -> playerAdsStateLiveData.postValue(PlayerAdsState.AdStarted)
            AdsUpdates.ControlsEnabled -> playerAdsStateLiveData.postValue(PlayerAdsState.AdEnded)
            AdsUpdates.NotStarted -> Unit
        }
    }

    private fun onDAIUrlLoaded(url: String) {
        // The ad URL takes the same path as a plain URL, so playUrl still applies DRM when
        // videoItem is protected.
        playerUrlObservable.onNext(url)
    }

    private fun onAdsRequestFailed() {
        // Falls back to the media's own stream so that playback still starts without ads.
        emitVideoUrl()
    }

    private fun emitVideoUrl() {
        // pickStreamUrl may give null, and then nothing is emitted.
        val videoUrl = videoItem?.pickStreamUrl()
        videoUrl?.let { playerUrlObservable.onNext(it) }


    }




    ////PLAYER

    private fun checkIfAdsEnabled() {
        // The demo branch emits no URL itself. Playback then starts only when the ads stream sends
        // a loaded URL or a failure.
        if (useDemoVideo) {

            playDemoVideo()
        } else {
            emitVideoUrl()
        }
    }

    private fun playDemoVideo() {
        // the returned licence URL is not used
        drmInfo?.licenseUrl
        // Its fields go unchanged into the ads request.
        val demoMedia = VideoItem("VOD - Tears of Steel",null,null, "2528370", "tears-of-steel",null)
        // Requests ads from position 0.
        requestAds(0L, demoMedia)
        adsCallback?.onPlaybackProgress(0, 0L)
    }

    fun playSelectedMedia() {
        // Trailers bypass DRM and ads. PlayerUrlMapper builds their URL, and it plays with the
        // default runtime of 0.
        if (playerUIModelSealed.isTrailer) {
            playUiModel(playerUIModelSealed)
        } else {
            videoItem?.let { item ->
                requestDrmAndPlay(item)
            }
        }

    }

    private fun requestDrmAndPlay(video: Media) {
        // Media with no stream URL returns here, so neither the DRM request nor the ads step runs.
        video.pickStreamUrl() ?: return
        if (video.drmProtected) {
            val videoId = video.id
            val providerId = video.provider?.providerId
            // A null id is sent as an empty string, while providerId may stay null.
            getDRMInfo(videoId = videoId.orEmpty(), providerId = providerId)
                .subscribe(this::handleDrmInfo, this::ignoreError)
                .addTo(compositeDisposable)
        } else {
            checkIfAdsEnabled()
        }
    }

    private fun handleDrmInfo(it: VideoDrmInfoResponse) {
        // Replaces any earlier DRM info before ads or playback continue.
        drmInfo = it.result
        checkIfAdsEnabled()
    }

    private fun observePlayerUrl() {
        // Subjects emit on the thread that calls onNext, so playMedia runs there and not on the io
        // scheduler; for ad updates that is the main thread.
        playerUrlObservable
            .subscribeOn(Schedulers.io())
            .filter(this::isNotEmptyUrl)
            .subscribe {
                Log.i("playerUrlObservable", "$it")
                playMedia(it)
            }
            .addTo(compositeDisposable)
    }

    /**
     * Empty URLs are dropped before they reach playMedia.
     */
    private fun isNotEmptyUrl(url: String) = url.isNotEmpty()

    /**
     * Overridable; the base version prepares the URL on the local player.
     */
    open fun playMedia(url: String) {

        playUrl(url)
    }


    protected fun playUrl(url: String) {
        // The DRM decision follows videoItem even for ad-inserted URLs. For protected media with
        // no drmInfo, nothing is prepared.
        if (videoItem?.drmProtected == true ) {
            drmInfo?.let { drm ->
                loadMediaWithToken(
                    drm,
                    url,playerUIModelSealed.runtime
                )
            }
        }else{
            playMediaItem(url, playerUIModelSealed.runtime)
        }

    }

    private fun playMediaItem(url: String,  runtime: Int = 0) {

        playerUseCase.prepare(url,runtime)
    }

    private fun loadMediaWithToken(drm: VideoDrmInfo,
                                   url: String, runtime: Int) {
        // The license URL and token come from the fetched DRM info.
        val drmParams = DrmParams(drm.licenseUrl, drm.token, "token")
        playerUseCase.prepareWithDrm(url, drmParams,runtime)
    }

    private fun playUiModel(item: PlayerItem) {
        // A null mapped URL means nothing is played.
        PlayerUrlMapper.mapToUrl(item)?.let { videoUrl ->

            playMediaItem(videoUrl)
        }
    }


    /**
     * A null system falls back to WIDEVINE. Results arrive on the main thread, so handleDrmInfo
     * can set drmInfo and continue playback directly.
     */
    private fun getDRMInfo(videoId: String = "", providerId: String? = "", system: DrmType? = DrmType.WIDEVINE): Single<VideoDrmInfoResponse> {
        return drmInfoUseCase.getDRMInfo(DRMInfoPram(videoId, providerId, system ?: DrmType.WIDEVINE))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retrySingleOnNetworkError()
    }




    /**
     * Starts three independent requests whose results can arrive in any order. autoText labels the
     * automatic video track, and noneText labels the empty subtitle entry.
     */
    fun loadTracks(autoText : String,noneText : String) {
        loadVideoTracks(autoText)
        loadAudioTracks()
        loadSubtitles(noneText)

    }


    val audioTracksLiveData by lazy { ObservableResource<ArrayList<PlayerTrack>>() }
    val subtitleTracksLiveData by lazy { ObservableResource<ArrayList<PlayerTrack>>() }
    val videoTracksLiveData by lazy { ObservableResource<ArrayList<PlayerVideoTrack>>() }
    val preferredQualityTrackLiveData by lazy { ObservableResource<PlayerVideoTrack>() }
    val adsControlsEnabledLiveData by lazy { ObservableResource<Boolean>() }

    private fun loadVideoTracks(autoText : String) {
        playerUseCase.fetchVideoTracks()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .filter { it.isNotEmpty() }
            .map {
                // Orders tracks from the tallest down; for example, heights 480, 1080 and 720
                // become 1080, 720 and 480.
                val filteredTracks = ArrayList(it.distinctByHeight().sortedBy { track -> track.height }.reversed())
                // The auto track is appended last, so the real tracks keep their positions.
                addAutoTrack(filteredTracks, autoText)
                filteredTracks
            }
            .doOnSuccess { tracks ->
                videoTracksLiveData.postValue(tracks)
                // The saved quality is a height, and 0 stands for auto.
                val quality = VODPlayerPreferenceUseCase.getVODQuality()
                val nearestTrack = getNearestTrackToPreferredQuality(tracks, quality,autoText)
                // For example, with tracks 1080, 720, 480 and auto: a saved value of 600 picks
                // 480, which is applied but not saved; 720 picks 720, which is saved again; 0 or
                // 240 matches no real track, falls to the last entry (auto) and saves 0.
                if (nearestTrack.height < quality){//not same resolution
                    playerUseCase.setVideoQuality(nearestTrack)
                }else{
                    saveAndSetVideoQuality(nearestTrack,autoText)
                }

                preferredQualityTrackLiveData.postValue(nearestTrack)
            }
            .subscribe()
            .addTo(compositeDisposable)
    }

    private fun addAutoTrack(tracks: ArrayList<PlayerVideoTrack>, auto : String) {
        // On a list sorted tallest first, this gives the tallest allowed track, or the shortest
        // track when none is allowed.
        val fistTrack = findFirstAllowedTrack(tracks)

        // The auto entry copies the bitrate, width and height of that track and takes autoText as
        // its label.
        tracks.add(PlayerVideoTrack(auto, fistTrack.bitrate, fistTrack.width,fistTrack.height))
    }

    // First track not higher than the preferred quality; the auto track only matches when auto (0) is saved
    private fun getNearestTrackToPreferredQuality(tracks: List<PlayerVideoTrack>, currentBitrate: Int,auto : String): PlayerVideoTrack {
        // Falls back to the last entry, the auto track, when no track qualifies. The list is never
        // empty, because of the filter before map.
        var startPos = tracks.size-1
        for (i in 0..tracks.size-1) {
            if (tracks[i].height <= currentBitrate && (tracks[i].label != auto || currentBitrate == 0)) {
                startPos = i
                break
            }

        }
        return tracks[startPos]
    }

    private fun findFirstAllowedTrack(tracks: List<PlayerVideoTrack>): PlayerVideoTrack {
        // An empty list would index -1 and throw; the isNotEmpty filter in loadVideoTracks
        // prevents that.
        var startPos = tracks.size-1
        for (i in 0..tracks.size-1) {
            if (isTrackAllowed(tracks[i])) {
                startPos = i
                break
            }
        }

        return tracks[startPos]
    }


    fun isTrackAllowed(playerVideoTrack: PlayerVideoTrack) : Boolean {
        // SD allows only heights below 720, HD allows up to 720, FULL_HD allows every height, and
        // any other value allows none.
        return when(maxVideoQuality) {
            VideoQuality.SD -> playerVideoTrack.height < 720
            VideoQuality.HD -> playerVideoTrack.height <= 720
            VideoQuality.FULL_HD -> true
            else -> false
        }
    }


    private fun loadSubtitles(noneText : String) {

        playerUseCase.fetchSubtitles()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { subtitleTracks ->
                addNoneSubtitleTrack(subtitleTracks, noneText)
                // Must be stored before getLastSelectedSubtitle runs, because that method reads
                // the list back from this resource.
                subtitleTracksLiveData.value = subtitleTracks
                // Reapplies the saved language and saves it again, but only if a loaded track
                // carries it.
                getLastSelectedSubtitle()?.let {
                    saveAndSetSubtitleTrack(it)
                }
            }
            .subscribe({ }, this::ignoreError)
            .addTo(compositeDisposable)
    }

    private fun findTrackById(trackList: List<PlayerTrack>, id: String?): PlayerTrack? {
        // Matches on language; with duplicate languages the last match wins.
        return trackList.findLast { track ->
            id == track.language
        }
    }

    private fun loadAudioTracks() {

        playerUseCase.fetchAudioTracks()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { audioTracks ->
                audioTracksLiveData.value = audioTracks
                // Restores the saved audio language only when a loaded track has it.
                getLastSelectedAudio()?.let { lastSelectedLanguage ->
                    saveAndSetAudioTrack(lastSelectedLanguage)
                }
            }.subscribe({ }, this::ignoreError)
            .addTo(compositeDisposable)
    }

    fun getLastSelectedAudio(): String? {
        // Returns null until the tracks are loaded or when no preference is saved; otherwise it
        // gives the preference only if a track with that language exists.
        val audioTracks = audioTracksLiveData.getValue() ?: return null
        val prefLanguage = VODPlayerPreferenceUseCase.getPreferredAudioLanguage() ?: return null
        return findTrackById(audioTracks, prefLanguage)?.language
    }

    fun getLastSelectedSubtitle(): String? {

        val prefSubtitleLanguage = VODPlayerPreferenceUseCase.getPreferredSubtitleLanguage() ?: return null
        val subtitleTracks = subtitleTracksLiveData.getValue() ?: return null
        return findTrackById(subtitleTracks, prefSubtitleLanguage)?.language
    }


    private fun addNoneSubtitleTrack(tracks: ArrayList<PlayerTrack>, none : String) {
        // Inserted at index 0 with a null language, so choosing it passes null to
        // saveAndSetSubtitleTrack.
        tracks.add(0, PlayerTrack(none, null))
    }

    fun saveAndSetAudioTrack(language: String) {

        // Applies the language to the player first, then saves it as the preference.
        playerUseCase.setAudioLanguage(language)
        VODPlayerPreferenceUseCase.setPreferredAudioLanguage(language)
    }

    fun saveAndSetSubtitleTrack(language: String?) {

        playerUseCase.setSubtitleLanguage(language)
        VODPlayerPreferenceUseCase.setPreferredSubtitleLanguage(language)
    }

    fun getSelectedAudio() = playerUseCase.getCurrentAudio()

    fun getSelectedSubtitle() = playerUseCase.getCurrentSubtitle()

    fun saveAndSetVideoQuality(playerVideoTrack: PlayerVideoTrack,autoText : String) {
        // Auto is saved as 0, which getNearestTrackToPreferredQuality later reads back as a
        // request for the auto track.
        if(playerVideoTrack.label == autoText){
            VODPlayerPreferenceUseCase.setVODQuality(0)
        }
        else{
            VODPlayerPreferenceUseCase.setVODQuality(playerVideoTrack.height)
        }
        playerUseCase.setVideoQuality(playerVideoTrack)
    }

    open fun pausePlayer() {
        playerUseCase.pause()
    }

    open fun resumePlayer() {
        playerUseCase.play()
    }

    fun releasePlayer() {
        // Releases both the player and the ads component; the Rx subscriptions are not disposed
        // here.
        playerUseCase.release()
        interactiveAdsUseCase.release()
    }

    fun stopPlayer() {
        playerUseCase.restart()
    }


    fun getPosition() = playerUseCase.getPosition()
    fun isPlaying() = playerUseCase.isPlaying()
    fun isFullscreen() = playerUseCase.isFullscreen()
    fun isMuted() = playerUseCase.isMuted()

    fun getPlaybackEvents()= playerUseCase.getPlayerEvents()

    fun attachPlayerView(playerView: PlayerView) {

        playerUseCase.attachView(playerView)
    }

    private fun requestAds(position: Long, videoItem: VideoItem) {
        interactiveAdsUseCase.requestAds(position, videoItem)
    }

    fun attachAdsContainer(container: ViewGroup) {

        interactiveAdsUseCase.attachAdsContainer(container)
    }




    ////PLAYER SCREEN
    // The player screens name the members above by what they show.

    /**
     * Holds the last URL sent to playMedia, so a switch between local and cast playback can
     * replay it.
     */
    protected val playerUrlSubject: BehaviorSubject<String> = BehaviorSubject.create()

    /**
     * Only ever replaced by a newer error, never cleared; playbackState reports it.
     */
    private var lastPlayerError: PlayerError? = null

    init {
        // Copies every URL into playerUrlSubject, including empty ones that observePlayerUrl
        // filters out.
        playerUrlObservable.subscribe(playerUrlSubject::onNext).addTo(compositeDisposable)
        // Only error events are kept; all other events are dropped.
        getPlaybackEvents()
            .filter { it is PlayerEvent.ErrorOccurred }
            .subscribe({ lastPlayerError = (it as PlayerEvent.ErrorOccurred).exoError }, this::ignoreError)
            .addTo(compositeDisposable)
    }

    /**
     * Throws if read before setPlayerUiModel.
     */
    val playerUiModel: PlayerItem get() = playerUIModelSealed

    fun setPlayerUiModel(playerItem: PlayerItem) {
        playerUIModelSealed = playerItem
    }

    /**
     * The unlocked video is the one played when playback starts.
     */
    fun setUnlockedVideo(video: Media) {
        videoItem = video
    }

    val titleVideo: Media? get() = videoItem

    val connectivitySubject get() = audioTracksLiveData

    val connectedSubject get() = subtitleTracksLiveData

    /**
     * Recomputed on every read from the loaded tracks and the saved preference.
     */
    val selectedAudioId: String? get() = getLastSelectedAudio()

    val selectedSubtitleId: String? get() = getLastSelectedSubtitle()

    fun getPlayerUpdates(): Observable<PlayerEvent> = getPlaybackEvents()

    fun populatePlayerTracks(autoText: String, noneText: String) = loadTracks(autoText, noneText)

    fun setAudioLanguage(language: String) = saveAndSetAudioTrack(language)

    fun setSubtitleLanguage(language: String?) = saveAndSetSubtitleTrack(language)

    fun selectVideoTrack(playerVideoTrack: PlayerVideoTrack, autoText: String) =
        saveAndSetVideoQuality(playerVideoTrack, autoText)

    fun resume() = resumePlayer()

    fun pause() = pausePlayer()

    // The repository reports the player's ready, buffering and ended states through these three.
    fun isReady() = isPlaying()

    fun isBuffering() = isFullscreen()

    fun isEnded() = isMuted()

    /**
     * Trailers are free: they use no watching hours.
     */
    fun playbackState() = PlaybackState(playerUIModelSealed.isTrailer, lastPlayerError)

    /**
     * Playback halts while the error is shown.
     */
    fun onPlaybackError() = pausePlayer()

    /**
     * Reruns the full start, including a fresh DRM fetch for protected media.
     */
    fun retryPlayback() = playSelectedMedia()

    ////HELPERS
    private fun ignoreError(error: Throwable) {

    }

}

val PlayerViewModel.position: Long get() = getPosition()

/**
 * A missing current audio track becomes a PlayerTrack with both fields null.
 */
val PlayerViewModel.selectedAudio: PlayerTrack get() = getSelectedAudio() ?: PlayerTrack(null, null)

val PlayerViewModel.selectedSubtitle: PlayerTrack get() = getSelectedSubtitle() ?: PlayerTrack(null, null)

/**
 * Takes effect only for the next playSelectedMedia call.
 */
fun PlayerViewModel.setUseDemoVideo(useDemoVideo: Boolean) {
    this.useDemoVideo = useDemoVideo
}

/**
 * Affects the auto track only at the next loadTracks call.
 */
fun PlayerViewModel.setMaxVideoQuality(maxVideoQuality: VideoQuality) {
    this.maxVideoQuality = maxVideoQuality
}
