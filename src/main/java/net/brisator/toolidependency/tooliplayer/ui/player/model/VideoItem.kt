/*
 * Holds identifiers for one playable video; every field is nullable.
 */
package net.brisator.toolidependency.tooliplayer.ui.player.model

data class VideoItem(
    private val title: String?,
    val assetKey: String?,
    val apiKey: String?,
    val contentSourceId: String?,
    val videoId: String?,
    private val licenseUrl: String?
)
