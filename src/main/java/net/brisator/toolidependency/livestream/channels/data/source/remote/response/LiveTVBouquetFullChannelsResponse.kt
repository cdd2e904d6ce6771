/*
 * Gson model of the reply listing the channels in one bouquet: a result list, a status and a
 * message.
 */
package net.brisator.toolidependency.livestream.channels.data.source.remote.response

import com.google.gson.annotations.SerializedName

import net.brisator.toolidependency.livestream.channels.data.source.model.ChannelDetails

data class LiveTVBouquetFullChannelsResponse(
    @SerializedName("result")
    var result: List<ChannelDetails>? = null,
    @SerializedName("status")
    var status: LiveTVBouquetFullChannelsResponse.Status? = null,
    @SerializedName("message")
    var message: String? = ""
) {
    enum class Status(val value: String) {
        OK("OK"),
        UNAUTHORIZED("UNAUTHORIZED"),
        BAD_REQUEST("BAD_REQUEST"),
        NOT_MODIFIED("NOT_MODIFIED"),
        /**
         * Gson matches constants by name, not by value, and reads an unlisted status string as
         * null.
         */
        UNKNOWN("")
    }
}
