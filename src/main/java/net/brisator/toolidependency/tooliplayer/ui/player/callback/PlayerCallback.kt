package net.brisator.toolidependency.tooliplayer.ui.player.callback

import com.google.ads.a.a.a.a.f_2

/**
 * Custom player callback
 *
 */
interface PlayerCallback : f_2.a_2 {
    /**
     * progress is a Long, the same type that getPosition returns.
     */
    fun onPlaybackProgress(
        playbackSpeed: Int,
        progress: Long
    )
}
