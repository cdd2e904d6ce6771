package net.brisator.toolidependency.tooliplayer.ui.player.callback

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer

/**
 * Custom player callback
 *
 */
interface PlayerCallback : VideoAdPlayer.VideoAdPlayerCallback {
    /**
     * progress is a Long, the same type that getPosition returns.
     */
    fun onPlaybackProgress(
        playbackSpeed: Int,
        progress: Long
    )

    /**
     * A seek made on the player's controls, by window index and position in milliseconds.
     */
    fun onSeek(windowIndex: Int, positionMs: Long)
}
