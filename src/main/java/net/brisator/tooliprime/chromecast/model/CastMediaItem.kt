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
) {
    /**
     * The player names the fields by what they carry. The cast metadata shows the title only, so
     * the subtitle is not kept.
     */
    constructor(contentUrl: String, title: String?, subtitle: String?, currentTimeMs: Int, type: Int) :
        this(contentUrl, null, title, currentTimeMs.toLong(), type)
}
