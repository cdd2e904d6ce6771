package net.brisator.toolidependency.tooliplayer.presentation.mapper

import net.brisator.toolidependency.tooliplayer.data.model.PlayerItem
import net.brisator.toolidependency.vod.model.StreamFormat
import net.brisator.toolidependency.vod.model.VideoCodec
import net.brisator.toolidependency.vod.model.VideoUrl

/**
 * The stream URL of an item that plays without DRM or ads: the trailers. Movies and episodes get
 * theirs through the DRM and ads flow, so they map to null.
 */
object PlayerUrlMapper {

    fun mapToUrl(item: PlayerItem): String? = when (item) {
        is PlayerItem.TrailerItem -> pickUrl(item.trailer.streamUrls)
        is PlayerItem.SeasonTrailerItem -> pickUrl(item.seasonTrailer.streamUrls)
        else -> null
    }

    // Same choice as Media.pickStreamUrl: DASH unless there is none, then H264 before HEVC.
    private fun pickUrl(streamUrls: List<VideoUrl>?): String? {
        val dash = streamUrls?.filter { it.protocol == StreamFormat.MPEG_DASH }
        val streams = if (dash.isNullOrEmpty()) streamUrls?.filter { it.protocol == StreamFormat.HLS } else dash
        return streams?.firstOrNull { it.encoding == VideoCodec.H264 }?.url?.takeIf { it.isNotEmpty() }
            ?: streams?.firstOrNull { it.encoding == VideoCodec.HEVC }?.url
    }
}
