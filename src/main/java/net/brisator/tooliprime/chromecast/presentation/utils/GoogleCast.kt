/*
 * Ties one Cast session to the given lifecycle owner and plays whatever media data is posted to it
 * on the connected receiver. ON_CREATE checks for Play Services, gets the shared CastContext and
 * session manager, starts observing media data and builds the session listener; ON_RESUME takes
 * the current session and registers that listener, and ON_PAUSE removes it and drops the session.
 * Each media emission is stored and loaded through the session's RemoteMediaClient, with the
 * content type taken from the url. Connection, device name, load success, play/pause and progress
 * are sent back out through LiveData, while most controls act only while a session is held.
 */
package net.brisator.tooliprime.chromecast.presentation.utils

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadOptions
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.MediaTrack
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.images.WebImage
import net.brisator.toolidependency.core.playservices.CastSupportChecker
import net.brisator.toolidependency.base.SingleLiveEvent
import net.brisator.toolidependency.livedata.MutableLiveData

@Suppress("DEPRECATION")
class GoogleCast(private val context: Context, private val lifecycleOwner: LifecycleOwner) : LifecycleObserver {

    companion object {
        /**
         * Cleared by clearCurrentInstance only while it still refers to the instance being
         * destroyed, so a newer instance stays stored.
         */
        private var currentInstance: GoogleCast? = null
    }

    /**
     * Null until a session is found on create or resume, or one starts or resumes; ON_PAUSE sets
     * it back to null.
     */
    private var castSession: CastSession? = null
    private var sessionManager: SessionManager? = null
    private var sessionManagerListener: SessionManagerListener<CastSession>? = null
    /**
     * Set only when Play Services are available, which is why releaseCastContext checks
     * isInitialized before touching it.
     */
    private lateinit var castContext: CastContext
    /**
     * Posting a MediaData here, through either accessor, stores it and starts a load on the
     * receiver.
     */
    private val mediaDataLiveData = MutableLiveData<MediaData?>()
    @JvmField val mediaDataState = mediaDataLiveData

    /**
     * The JvmName on this getter and on getConnectingState give the property getter and the
     * function different JVM names; the value is set true only when a load reports success.
     */
    @get:JvmName("connectingStateLiveData")
    private val connectingState: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    /**
     * Set true on session start or when a session is found on resume, and false when a session
     * ends or fails to start or resume.
     */
    @JvmField val castConnected = SingleLiveEvent<Boolean>()
    @JvmField val deviceName = MutableLiveData<String>()
    @JvmField val connectingFlag = MutableLiveData<Boolean>()

    /**
     * Receives (position, duration) pairs in milliseconds from progressListener about once a
     * second.
     */
    private val progressLiveData = MutableLiveData<Pair<Long,Long>>()

    /**
     * True while the receiver reports playing and false when it reports paused; buffering or idle
     * states leave it unchanged.
     */
    @get:JvmName("pausedStateLiveData")
    private val pausedState: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    init {
        // The companion keeps the most recently created instance until it is destroyed; each
        // media emission sets it again.
        currentInstance = this
    }

    /**
     * Both buildMediaInfo and buildLoadOptions dereference this with !!, so a load needs a
     * non-null value here.
     */
    private var mediaData: MediaData? = null



    fun getMediaDataState(): MutableLiveData<MediaData?> = mediaDataLiveData

    @JvmName("connectingStateOf")
    fun getConnectingState() = connectingState

    fun getCastConnected() = castConnected

    fun getDeviceName() = deviceName

    fun getConnectingFlag() = connectingFlag

    @JvmName("pausedStateOf")
    fun getPausedState()=pausedState

    /**
     * Without Play Services nothing is set up, so the resume and pause handlers do nothing and the
     * controls find no session.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun setUpCastContext() {
        Log.d("OnLifecycleEvent", "onCreate() called")
        if (CastSupportChecker.isPlayServicesAvailable(context)) {
            observeMediaData()
            castContext = CastContext.getSharedInstance(context)
            sessionManager = castContext.sessionManager
            castSession = castContext.sessionManager.currentCastSession
            createSessionListener()
        }
    }

    private fun observeMediaData() {
            // Runs for every emission while the owner is active; with no session the safe-call
            // load in loadMedia is skipped, and onApplicationConnected loads the stored data
            // later.
            mediaDataLiveData.observe(lifecycleOwner) {
                mediaData = it
                loadMedia(null)
                currentInstance = this
            }
        }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun initCastSession() {
        Log.d("OnLifecycleEvent", "onResume() called")
        // sessionManager is set only by setUpCastContext, so this also guarantees castContext is
        // initialized.
        sessionManager?.let {
            castSession = sessionManager?.currentCastSession
            castSession?.let {session ->
                session.castDevice?.let{castDevice ->  getDeviceName().value = castDevice.friendlyName}
                // Starting and resuming sessions also count as connected here.
                getCastConnected().value = session.isConnected || session.isConnecting || session.isResuming
            }
            // Registered on each resume and removed on each pause, so only one registration is
            // active at a time.
            castContext.sessionManager.addSessionManagerListener(sessionManagerListener,CastSession::class.java)
        }
    }

    private fun createSessionListener() {
        sessionManagerListener = object : SessionManagerListener<CastSession> {
            override fun onSessionEnded(session: CastSession?, error: Int) {
                onApplicationDisconnected()
                Log.d("SessionManagerListener", "onSessionEnded")
            }

            override fun onSessionEnding(session: CastSession?) {
                Log.d("SessionManagerListener", "onSessionEnding")
            }

            override fun onSessionResumeFailed(session: CastSession?, error: Int) {
                onApplicationDisconnected()
                Log.d("SessionManagerListener", "onSessionResumeFailed")
            }

            // Only stores the session; it neither reloads media nor updates castConnected.
            override fun onSessionResumed(session: CastSession?, wasSuspended: Boolean) {
                session?.let { setCastSession(it) }
                Log.d("SessionManagerListener", "onSessionResumed")
            }

            override fun onSessionResuming(session: CastSession?, sessionId: String?) {
                Log.d("SessionManagerListener", "onSessionResuming")
            }

            override fun onSessionStartFailed(session: CastSession?, error: Int) {
                getConnectingFlag().value = false
                onApplicationDisconnected()
                Log.d("SessionManagerListener", "onSessionStartFailed")
            }

            override fun onSessionStarted(session: CastSession?, sessionId: String?) {
                // onSessionStarted and onSessionStartFailed clear the flag that onSessionStarting
                // set.
                getConnectingFlag().value = false
                session?.let { onApplicationConnected(it) }
                Log.d("SessionManagerListener", "onSessionStarted")
            }

            override fun onSessionStarting(session: CastSession?) {
                Log.d("SessionManagerListener", "onSessionStarting")
                getConnectingFlag().value = true
            }

            override fun onSessionSuspended(session: CastSession?, reason: Int) {
                Log.d("SessionManagerListener", "onSessionSuspended")
            }
        }
    }

    /**
     * The session is always stored, but the device name, connected state and load are updated only
     * when media data was already emitted.
     */
    private fun onApplicationConnected(castSession: CastSession) {
        this.castSession = castSession
        mediaData?.let {
            Log.d("cast", "onApplicationConnected")
            getDeviceName().value = castSession.castDevice.friendlyName
            getCastConnected().value = true
            loadMedia(null)
        }
    }

    private fun setCastSession(castSession: CastSession) {
        this.castSession = castSession
    }

    private fun onApplicationDisconnected() {
        castConnected.value = false
        deviceName.value = ""
        Log.d("SessionManagerListener", "onApplicationDisconnected")
    }

    // Retries a failed load of an .m3u8 url with a fixed content type
    private fun loadHlsMedia() {
        // The retry sets no status listener, so a second failure does not trigger another retry.
        if(mediaData?.url?.contains(".m3u8")==true) {
            val remoteMediaClient: RemoteMediaClient? = getRemoteMediaClient()
                remoteMediaClient?.load(
                    buildMediaInfo("application/x-mpegurl"),
                    buildLoadOptions()
                )
            }
        }
    /**
     * Registers the status callback before loading, loads with autoplay from the stored start
     * position, then re-attaches the progress listener.
     */
    private fun loadMedia(contentType: String?) {
        registerMediaCallback()
        getRemoteMediaClient()?.load(
                buildMediaInfo(contentType),
                buildLoadOptions()
            )?.apply {
                // A failed load falls back to loadHlsMedia; connectingState is never set false by
                // this listener.
                addStatusListener { status ->
                    if (!status.isSuccess) {
                        loadHlsMedia()
                    } else {
                        connectingState.value = status.isSuccess
                    }
                }
            }
        // Removing before adding keeps repeated loads from stacking duplicate listeners; 1000 is
        // the update interval in milliseconds.
        getRemoteMediaClient()?.removeProgressListener(progressListener)
        getRemoteMediaClient()?.addProgressListener(progressListener, 1000)
        }

    private val progressListener = RemoteMediaClient.ProgressListener { position, duration ->
        progressLiveData.value = Pair(position, duration)
    }


    private fun getRemoteMediaClient(): RemoteMediaClient? = castSession?.remoteMediaClient


    fun registerMediaCallback(){
        // Unregistering first prevents a second registration of the same callback on repeated
        // loads.
        castSession?.remoteMediaClient?.unregisterCallback(mediaCallback)
        castSession?.remoteMediaClient?.registerCallback(mediaCallback)
    }

    private val mediaCallback = object : RemoteMediaClient.Callback() {
            override fun onStatusUpdated() {
                super.onStatusUpdated()
                val isPlaying = castSession?.remoteMediaClient?.isPlaying == true
                 if(isPlaying){
                     pausedState.value = true }
                  else {
                     if(castSession?.remoteMediaClient?.isPaused==true){
                     pausedState.value = false }

                }
            }
        }

    private fun buildSeekOptions(seekTo:Long)= MediaSeekOptions.Builder().setPosition(seekTo).build()

    private fun buildLoadOptions() = MediaLoadOptions.Builder()
        .setAutoplay(true)
        .setPlayPosition(mediaData!!.startPosition)
        .build()

    private fun buildMediaInfo(contentType: String?): MediaInfo {
        val url = mediaData!!.url
        return MediaInfo.Builder(url)
            .setContentType(
                contentType ?: when {
                    mediaData?.url?.contains(".mpd") == true -> "application/dash+xml"
                    mediaData?.url?.contains(".m3u8") == true -> "application/x-mpegurl"
                    else -> "video/mp4"
                }
            )
            .setMetadata(buildMetadata())
            .apply {
                // Other media types leave the stream type unset
                when {
                    mediaData?.mediaType == 1002 -> setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                    mediaData?.mediaType == 1003 -> setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                    mediaData?.mediaType == 1001 -> setStreamType(MediaInfo.STREAM_TYPE_LIVE)
                }
            }
            .build()
    }

    /**
     * The metadata type is always movie; title and logo image are added only when media data is
     * set.
     */
    private fun buildMetadata() = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE).apply {
        mediaData?.let {
            putString(com.google.android.gms.cast.MediaMetadata.KEY_TITLE, it.title)
            this.addImage(WebImage(Uri.parse(mediaData!!.logo)))
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun releaseCastContext() {
        Log.d("SessionManagerListener", "onPause() called")
        if (::castContext.isInitialized) {
            castContext.sessionManager?.removeSessionManagerListener(sessionManagerListener, CastSession::class.java)
            // Dropping the session makes the controls do nothing until the next resume picks the
            // session up again.
            castSession = null
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun clearCurrentInstance() {
        if (currentInstance === this) {
            currentInstance = null
        }
    }


    fun play(){
        castSession?.remoteMediaClient?.play()
    }

    fun pause(){
        castSession?.remoteMediaClient?.pause()
    }

    fun seekForward(forwardAt: Long)
    {
        castSession?.let {
            // Adds the offset to the approximate current position, for example 60000 + 10000 seeks
            // to 70000 ms; a negative offset seeks back, with no clamping.
            it.remoteMediaClient.seek(buildSeekOptions(it.remoteMediaClient.approximateStreamPosition + forwardAt))
        }
    }

    fun seekTo(position: Long)
    {
        // Only negative positions are rejected; no upper bound against the duration is checked.
        if(position < 0)
        {
            return
        }
        castSession?.remoteMediaClient?.seek(buildSeekOptions(position))
    }


    /**
     * Reads through the session manager rather than castSession, so it still reports a position
     * after ON_PAUSE cleared castSession; 0 when there is no session.
     */
    fun getPosition(): Long = sessionManager?.currentCastSession?.remoteMediaClient?.approximateStreamPosition ?: 0L

    fun getDuration(): Long? = castSession?.remoteMediaClient?.streamDuration

    fun selectAudioTrack(language: String, trackType: Int) {
        // Matches on the first two characters, so "en-US" becomes "en"; a language shorter than
        // two characters makes substring throw.
        val languageCode = language.substring(0,2)

        val mediaTracks =  castSession?.remoteMediaClient?.mediaInfo?.mediaTracks
        // Each matching track sends its own request replacing the whole active set with just that
        // track id.
        mediaTracks?.forEach { mediaTrack ->
            if (  mediaTrack.language == languageCode &&  mediaTrack.type == trackType  ) {

            castSession?.remoteMediaClient?.setActiveMediaTracks(longArrayOf(mediaTrack.id))

             }
        }

        }
    fun selectBitrate(bitrate: String) {
        val mediaTracks =  castSession?.remoteMediaClient?.mediaInfo?.mediaTracks

        // A track matches when its name equals the given string exactly and it is a video track.
        mediaTracks?.forEach { mediaTrack ->

            if (mediaTrack.name == bitrate && mediaTrack.type == MediaTrack.TYPE_VIDEO)
            { castSession?.remoteMediaClient?.setActiveMediaTracks(longArrayOf(mediaTrack.id)) }
        }
    }

    fun clearTracks(){
        // An empty id array deactivates every track.
        castSession?.remoteMediaClient?.setActiveMediaTracks(longArrayOf())
    }

    /**
     * Null never matches, so with no session or no loaded media the result is false rather than
     * null == null.
     */
    fun isContentLoaded(contentId: String?): Boolean = castSession?.remoteMediaClient?.mediaInfo?.contentId == contentId && contentId != null

    /**
     * Null when no session is held.
     */
    fun isConnected()= castSession?.isConnected

     fun setMute(value: Boolean) {
         castSession?.setMute(value)
     }

}

/**
 * The player reads the cast position, duration and connection as properties.
 */
val GoogleCast.position: Long get() = getPosition()

/**
 * Null when no session is held, like getDuration.
 */
val GoogleCast.duration: Long? get() = getDuration()

val GoogleCast.isConnected: Boolean? get() = isConnected()
