/*
 * Extends Channel with genres, chat room, playback base URL and name, video URLs and bouquet
 * membership, all mapped from JSON by Gson.
 */
package net.brisator.toolidependency.livestream.channels.data.source.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import net.brisator.toolidependency.vod.model.VideoUrl

/**
 * Represents channels which is incorporate with channel details.
 */
open class ChannelDetails : Channel(), Serializable {

    @SerializedName(value = "genres")
    var genres: List<String>? = null

    @SerializedName(value = "chatRoomId")
    var chatRoomId: String? = null


    @SerializedName(value = "playbackBaseURL")
    var playbackBaseURL: String? = null

    @SerializedName(value = "playbackName")
    var playbackName: String? = null


    @SerializedName(value = "urls")
    var urls: List<VideoUrl>? = null

    /**
     * Defaults to an empty list, so a channel without a bouquets key belongs to no bouquet instead
     * of holding null.
     */
    @SerializedName(value = "bouquets")
    var bouquets: List<String> = listOf()
}
