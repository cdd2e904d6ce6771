/*
 * Gson model of the genre reply: genres, a status, a message and a total count.
 */
package net.brisator.toolidependency.livestream.channels.data.source.remote.response

import com.google.gson.annotations.SerializedName

import net.brisator.toolidependency.livestream.channels.data.source.model.ChannelGenre

data class LiveTVChannelGenreResponse(
        @SerializedName("result")
        var result: List<ChannelGenre>,
        @SerializedName("status")
        var status: LiveTVChannelGenreResponse.GenreStatus,
        @SerializedName("message")
        var message: String? = "",
        @SerializedName("total")
        var total: Int? = 0
) {
    enum class GenreStatus(val value: String) {
        OK("OK"),
        UNAUTHORIZED("UNAUTHORIZED"),
        INVALID_TOKEN("INVALID_TOKEN"),
        BAD_REQUEST("BAD_REQUEST"),
        UNKNOWN("")
    }
}
