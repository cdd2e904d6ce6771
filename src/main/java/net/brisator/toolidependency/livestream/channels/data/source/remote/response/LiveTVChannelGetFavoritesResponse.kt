/*
 * Gson model of the favourites reply, whose result is a plain list of strings.
 */
package net.brisator.toolidependency.livestream.channels.data.source.remote.response

import com.google.gson.annotations.SerializedName

data class LiveTVChannelGetFavoritesResponse
    (
    @SerializedName("result")
    var result: List<String>,
    @SerializedName("status")
    var status: LiveTVChannelGetFavoritesResponse.FavoritesStatus,
    @SerializedName("message")
    var message: String? = ""
) {
    enum class FavoritesStatus(val value: String) {
        OK("OK"),
        UNAUTHORIZED("UNAUTHORIZED"),
        /**
         * This reply uses INVALID_REQUEST where others use BAD_REQUEST. An unlisted status reads
         * as null.
         */
        INVALID_REQUEST("INVALID_REQUEST"),
        UNKNOWN("")
    }
}
