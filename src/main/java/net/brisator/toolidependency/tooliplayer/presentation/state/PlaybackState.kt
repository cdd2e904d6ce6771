package net.brisator.toolidependency.tooliplayer.presentation.state

import net.brisator.toolidependency.tooliplayer.data.model.PlayerError

/**
 * What the player overlay reads of the current playback: whether it uses no watching hours, and
 * the last error the player reported (null when none).
 */
class PlaybackState(private val free: Boolean, private val lastError: PlayerError?) {
    fun isFree() = free

    fun lastError() = lastError
}
