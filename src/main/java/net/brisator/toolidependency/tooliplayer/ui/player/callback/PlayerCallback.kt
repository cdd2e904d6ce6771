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
}
