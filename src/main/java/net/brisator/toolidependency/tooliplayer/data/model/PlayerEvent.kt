/*
 * Sealed set of player events: state changes, progress, seeks, errors, video size and text cues.
 * Because the class is sealed, a when over PlayerEvent can cover every case without an else
 * branch. Idle and Ended carry no data, so each is a single object.
 */
package net.brisator.toolidependency.tooliplayer.data.model

import com.google.android.exoplayer2.text.Cue

sealed class PlayerEvent {

    class StateChanged(val playbackState: Int) : PlayerEvent()

    object Idle : PlayerEvent()

    object Ended : PlayerEvent()

    class Progress(
        val duration: Int,
        val mediaItemCurrentPosition: Long,
        val mediaItemDuration: Long
    ) : PlayerEvent()

    class Seek(
        val windowIndex: Int,
        val positionMs: Long
    ) : PlayerEvent()

    class ErrorOccurred(
        val exoError: PlayerError
    ) : PlayerEvent()

    class VideoSizeChanged(
        val height: Int
    ) : PlayerEvent()

    class CuesChanged(val cues: List<Cue>) : PlayerEvent()

}
