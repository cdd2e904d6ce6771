/*
 * Gson model of the bouquet list reply: bouquets, a status and an optional message.
 */
package net.brisator.toolidependency.livestream.channels.data.source.remote.response

import com.google.gson.annotations.SerializedName

import net.brisator.toolidependency.livestream.channels.data.source.model.LiveTVBouquet

data class LiveTVBouquetResponse(
    @SerializedName("result")
    var result: List<LiveTVBouquet>,
    @SerializedName("status")
    var status: LiveTVBouquetResponse.BouquetStatus,
    @SerializedName("message")
    var message: String? = ""
) {
    enum class BouquetStatus(val value: String) {
        OK("OK"),
        UNAUTHORIZED("UNAUTHORIZED"),
        INVALID_TOKEN("INVALID_TOKEN"),
        BAD_REQUEST("BAD_REQUEST"),
        UNKNOWN("")
    }
}
