/*
 * Holds a track's display label and language, either of which may be null.
 */
package net.brisator.tooliprime.vod.tooliplayer.track

data class PlayerTrack(
    val label: String?,
    val language: String?
)
