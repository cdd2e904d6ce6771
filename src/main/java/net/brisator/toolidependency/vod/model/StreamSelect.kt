/*
 * Picks one stream URL from a Media's streamUrls.
 */
package net.brisator.toolidependency.vod.model

/**
 * DASH entries win whenever any exist, and HLS is tried only when there are none. For example, a
 * DASH HEVC entry and an HLS H.264 entry give the DASH HEVC URL.
 */
fun Media.pickStreamUrl() = streamUrls
        ?.filter { it.protocol == StreamFormat.MPEG_DASH }?.let { dashStreams ->
            if (dashStreams.isEmpty()) streamUrls?.filter { it.protocol == StreamFormat.HLS } else dashStreams
        }?.let {
            // Takes the first non-empty H.264 URL and otherwise the first HEVC URL. The result is
            // null if there is neither or if streamUrls is null.
            it.firstOrNull { url -> url.encoding == VideoCodec.H264 }?.url
                    ?.takeIf { url -> url.isNotEmpty() }
                    ?: it.firstOrNull { url -> url.encoding == VideoCodec.HEVC }?.url
        }
