/*
 * Passes calls through to CastManager, and each member makes a single CastManager call with no
 * added logic.
 */
package net.brisator.tooliprime.chromecast.session

import androidx.mediarouter.app.MediaRouteButton
import net.brisator.tooliprime.chromecast.context.CastManager
import net.brisator.tooliprime.chromecast.model.CastMediaItem
import net.brisator.tooliprime.chromecast.model.CastState
import javax.inject.Inject

class CastUseCase @Inject constructor(private val castDataSource: CastManager) {

    fun getCastUpdates() = castDataSource.observeCastState()

    fun attachRouteButton(mediaRouteButton: MediaRouteButton){
        castDataSource.attachMediaRouteButton(mediaRouteButton)
    }

    fun loadMedia(mediaData: CastMediaItem) {
        castDataSource.loadMedia(mediaData)
    }

    /**
     * Despite the name, this calls play() and opens no session; disconnect likewise only calls
     * pause().
     */
    fun connect() {
        castDataSource.play()
    }

    fun disconnect() {
        castDataSource.pause()
    }


    fun getPosition() = castDataSource.streamPosition
}

/**
 * The getter calls getCastUpdates on every read rather than caching the stream.
 */
val CastUseCase.castUpdates get() = getCastUpdates()
