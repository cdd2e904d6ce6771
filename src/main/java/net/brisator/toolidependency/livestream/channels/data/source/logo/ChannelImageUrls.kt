/*
 * Builds channel logo and cover image URLs by joining the environment's middleware media base URL,
 * a fixed path segment, the size's name and the channel's stored path. The top-level overloads let
 * callers pass the channel as an argument, and their JvmName values give Java callers distinct
 * method names.
 */
package net.brisator.toolidependency.livestream.channels.data.source.logo

import android.util.Log
import net.brisator.toolidependency.firebase.environment.Environment
import net.brisator.toolidependency.livestream.channels.data.source.model.Channel
import net.brisator.toolidependency.livestream.channels.data.source.types.PosterSize
import net.brisator.toolidependency.livestream.channels.data.source.types.ThumbnailSize

/**
 * The size's name is joined directly to logoPath, with no separator added between them.
 */
fun Channel.getChannelLogoUrl(width: ThumbnailSize): String {
    Log.e("channellogo",Environment.getInstance().getMiddlewareMediaBaseURL() + "/channel/logo/" + width.name + logoPath)
    Log.e("channellogo",logoPath.toString())
return Environment.getInstance().getMiddlewareMediaBaseURL() + "/channel/logo/" + width.name + logoPath

}
fun Channel.getChannelCoverUrl(width: PosterSize): String {
    return Environment.getInstance().getMiddlewareMediaBaseURL() + "/channel/cover/" + width.name + coverImgPath

}

/**
 * The same URL for callers that pass the channel as an argument.
 */
@JvmName("channelLogoUrlOf")
fun getChannelLogoUrl(channel: Channel, width: ThumbnailSize) = channel.getChannelLogoUrl(width)

@JvmName("channelCoverUrlOf")
fun getChannelCoverUrl(channel: Channel, width: PosterSize) = channel.getChannelCoverUrl(width)
