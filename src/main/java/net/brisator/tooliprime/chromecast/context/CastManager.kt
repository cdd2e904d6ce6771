/*
 * Connects the app to a Chromecast receiver. When Play Services is available, it joins the shared
 * Cast context, sets up route buttons, and loads and controls media through the current session's
 * remote client. It also turns session and media-status callbacks into a stream of CastState
 * values. The class registers itself as a session listener at construction and as a remote-media
 * callback once a session starts or resumes, and it drops that callback on end, failure or
 * suspension. Every public playback action goes through the current session's client, so calls
 * made with no session do nothing. The latest state and stream position are kept for callers to
 * read.
 */
package net.brisator.tooliprime.chromecast.context

import android.content.Context
import android.net.Uri
import android.util.Log

import androidx.mediarouter.app.MediaRouteButton
import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter

import com.google.android.gms.cast.CastMediaControlIntent
import com.google.android.gms.cast.MediaError
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadOptions
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.images.WebImage

import io.reactivex.subjects.BehaviorSubject

import net.brisator.toolidependency.core.playservices.CastSupportChecker
import net.brisator.toolidependency.core.text.getContentType
import net.brisator.tooliprime.chromecast.model.CastMediaItem
import net.brisator.tooliprime.chromecast.model.CastState
import net.brisator.tooliprime.chromecast.presentation.view.dialog.CastDialogFactory
import javax.inject.Inject

class CastManager @Inject constructor(private val context: Context) : RemoteMediaClient.Callback(), SessionManagerListener<CastSession> {
    companion object

    /**
     * Starts at NotStarted and, being a BehaviorSubject, replays the most recent state to each new
     * subscriber.
     */
    private val stateSubject = BehaviorSubject.createDefault<CastState>(CastState.NotStarted)
    private var castContext: CastContext? = null
    /**
     * Stays null when Play Services is unavailable, which makes every remote-client lookup return
     * null.
     */
    private var sessionManager: SessionManager? = null
    /**
     * Refreshed only in onStatusUpdated from the client's approximate position in milliseconds,
     * and it keeps its last value after a session ends.
     */
    var streamPosition: Long = 0L
        private set
    private var mediaRouter: MediaRouter? = null
    private var routeSelector: MediaRouteSelector? = null

    init {
        // Without Play Services no Cast objects are created, so the nullable fields stay null and
        // the methods that depend on them do nothing.
        if (CastSupportChecker.isPlayServicesAvailable(context)) {
            this.castContext = CastContext.getSharedInstance(context)
            this.sessionManager = this.castContext?.sessionManager?.also {
                // Registering this instance for CastSession events is what drives every
                // session-related state emitted below.
                it.addSessionManagerListener(this, CastSession::class.java)
            }

            mediaRouter = MediaRouter.getInstance(context)
            // Limits discovered routes to devices able to run the default media receiver.
            routeSelector = MediaRouteSelector.Builder()
                .addControlCategory(
                    CastMediaControlIntent.categoryForCast(
                        CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID
                    )
                ).build()

        }
    }

    /**
     * Exposes a hot observable stream of [CastState] values
     * @return an stream of [CastState] values
     */
    fun observeCastState(): BehaviorSubject<CastState> {
        // Returns the subject itself rather than a read-only view, so holders can also push values
        // into it, as onRegisterSession does.
        return stateSubject
    }

    private fun getRemoteMediaClient(): RemoteMediaClient? {
        // Null when there is no current session or the session has no remote media client.
        return sessionManager?.currentCastSession?.remoteMediaClient
    }

    fun attachMediaRouteButton(mediaRouteButton: MediaRouteButton) {
        if (CastSupportChecker.isPlayServicesAvailable(context)) {
            // The factory wires the button to the Cast framework first; the selector and dialog
            // factory set afterwards are applied on top of that setup.
            CastButtonFactory.setUpMediaRouteButton(context, mediaRouteButton)
            routeSelector?.let {
                mediaRouteButton.routeSelector = it
            }
            mediaRouteButton.dialogFactory = CastDialogFactory()
        }
    }

    fun loadMedia(mediaItem: CastMediaItem) {
        val castMediaInfo = buildMediaInfo(mediaItem)
        // Playback starts automatically at the item's start position; for example, a startPosition
        // of 30000 begins thirty seconds in.
        val options = MediaLoadOptions.Builder().setAutoplay(true)
            .setPlayPosition(mediaItem.startPosition).build()
        // Silently dropped when no session is active.
        getRemoteMediaClient()?.load(castMediaInfo, options)
    }

    private fun buildMediaInfo(mediaItem: CastMediaItem): MediaInfo {
        // The URL serves as both the content ID and the content URL; item types other than 1001
        // and 1002 leave the stream type unset.
        return MediaInfo.Builder(mediaItem.url).apply {
            setContentUrl(mediaItem.url)
            setContentType(resolveContentType(mediaItem))
            setMetadata(buildMetadata(mediaItem))
            // Item type 1002 is streamed as buffered, 1001 as live
            if (mediaItem.type == 1002)
                setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
            else if (mediaItem.type == 1001)
                setStreamType(MediaInfo.STREAM_TYPE_LIVE)
        }.build()
    }

    private fun resolveContentType(mediaItem: CastMediaItem): String {
        // 0 is DASH, 2 is HLS, anything else is treated as MP4
        return when (mediaItem.url.getContentType()) {
            0 -> "application/dash+xml"
            2 -> "application/x-mpegurl"
            else -> "video/mp4"
        }
    }

    private fun buildMetadata(mediaItem: CastMediaItem): MediaMetadata {
        // Metadata is always typed as a movie; a null title or logo is left out, and a non-null
        // logo string becomes the only image.
        return MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE).apply {
            mediaItem.title?.let {
                putString(MediaMetadata.KEY_TITLE, it)
            }

            mediaItem.logo?.let {
                addImage(WebImage(Uri.parse(it)))
            }
        }
    }


    fun play() {
        getRemoteMediaClient()?.play()
    }

    fun pause() {
        getRemoteMediaClient()?.pause()
    }

    override fun onSessionStarting(session: CastSession) {
        stateSubject.onNext(CastState.Starting)
        Log.i("Cast_Callbacks", "onSessionStarting")
    }

    override fun onSessionStarted(session: CastSession, sessionId: String) {
        onRegisterSession(session)
    }

    override fun onSessionStartFailed(session: CastSession, error: Int) {
        onReportFailure(session, error)
        Log.i("Cast_Callbacks", "onSessionStartFailed")
    }

    /**
     * Resuming emits no state; onSessionResumed or onSessionResumeFailed reports the outcome.
     */
    override fun onSessionResuming(session: CastSession, sessionId: String) {

    }

    override fun onSessionEnding(session: CastSession) {

        // No state is emitted here; Ended is published only when onSessionEnded arrives.
        Log.i("Cast_Callbacks", "onSessionEnding")
    }

    override fun onSessionEnded(session: CastSession, error: Int) {
        onUnRegisterSession(session)
        Log.i("Cast_Callbacks", "onSessionEnded $error")
    }

    override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) {
        onRegisterSession(session)
        Log.i("Cast_Callbacks", "onSessionResumed")
    }

    override fun onSessionResumeFailed(session: CastSession, error: Int) {
        onReportFailure(session, error)
        Log.i("Cast_Callbacks", "onSessionResumeFailed $error")
    }

    override fun onSessionSuspended(session: CastSession, reason: Int) {
        onReportSuspended(session, reason)
        Log.i("Cast_Callbacks", "onSessionSuspended $reason")
    }

    private fun onRegisterSession(session: CastSession) {
        // Fetches the client through the session manager rather than from the passed session, so
        // the callback attaches to whichever session is current.
        getRemoteMediaClient()?.registerCallback(this@CastManager)
        // Connected is emitted only when the session reports a device; otherwise the previous
        // state stays in place.
        session.castDevice?.let { castDevice ->
            observeCastState().onNext(CastState.Connected(castDevice))
            Log.i("Cast_Callbacks", "onSessionStarted $castDevice" ?: "#")
        }
    }

    private fun onUnRegisterSession(session: CastSession) {
        // Unregisters from the given session's own client, not the manager's current one.
        session.remoteMediaClient?.unregisterCallback(this@CastManager)
        stateSubject.onNext(CastState.Ended)
    }

    private fun onReportFailure(session: CastSession, errorCode: Int) {
        session.remoteMediaClient?.unregisterCallback(this@CastManager)
        stateSubject.onNext(CastState.Failed(errorCode))
    }

    private fun onReportSuspended(session: CastSession, reason: Int) {
        session.remoteMediaClient?.unregisterCallback(this@CastManager)
        stateSubject.onNext(CastState.Suspended(reason))
    }

    override fun onStatusUpdated() {
        super.onStatusUpdated()
        Log.i(
            "Cast_Callbacks",
            "onStatusUpdated ${getRemoteMediaClient()?.isPlaying} ${getRemoteMediaClient()?.mediaInfo?.contentUrl}"
        )
        // Each status update refreshes streamPosition, while StatusUpdate is emitted only when the
        // client has media loaded.
        getRemoteMediaClient()?.let { client ->
            streamPosition = client.approximateStreamPosition
            client.mediaInfo?.let { mediaInfo ->
                stateSubject.onNext(CastState.StatusUpdate(mediaInfo))
            }
        }
    }

    /**
     * A media error publishes Ended, the same value a closed session produces, so subscribers
     * cannot tell the two apart.
     */
    fun onMediaError(error: MediaError) {
        stateSubject.onNext(CastState.Ended)
        Log.i("Cast_Callback", "onMediaError ${error.toJson()} ${error.reason}")
    }
}
