/*
 * One video track, given as label, bitrate and pixel size.
 */
package net.brisator.toolidependency.tooliplayer.data.model

data class PlayerVideoTrack(
    val label: String?,
    val bitrate: Int,
    val width: Int,
    val height: Int,
)
