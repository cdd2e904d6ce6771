/*
 * Gson model of the reply to a favourites update, carrying only a status and a message.
 */
package net.brisator.toolidependency.livestream.channels.data.source.remote.response

import com.google.gson.annotations.SerializedName

data class LiveTVChannelUpdateFavoritesResponse(
    @SerializedName("status")
    val status: LiveTVChannelUpdateFavoritesResponse.UpdateFavoritesStatus = LiveTVChannelUpdateFavoritesResponse.UpdateFavoritesStatus.UNKNOWN,
    @SerializedName("message")
    val message: String? = ""
) {
    enum class UpdateFavoritesStatus(val value: String) {
        OK("OK"),
        INVALID_TOKEN("INVALID_TOKEN"),
        UNAUTHORIZED("UNAUTHORIZED"),
        INVALID_REQUEST("INVALID_REQUEST"),
        UNKNOWN("")
    }
}
