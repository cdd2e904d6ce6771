package net.brisator.tooliprime.chromecast.model

/**
 * Represents media that can be played via Chromecast.
 */
data class CastMediaItem(
    val url: String,
    val logo: String?,
    val title: String?,
    val startPosition: Long,
    val type: Int
)
