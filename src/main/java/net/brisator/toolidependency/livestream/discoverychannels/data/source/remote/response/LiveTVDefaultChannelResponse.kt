/*
 * Gson-parsed reply to a default channel request, holding a single channel, a status and an
 * optional message. It has the same shape as the discovery reply but no total.
 */
package net.brisator.toolidependency.livestream.discoverychannels.data.source.remote.response

import com.google.gson.annotations.SerializedName
import net.brisator.toolidependency.livestream.channels.data.source.model.ChannelDetails

class LiveTVDefaultChannelResponse{

    @SerializedName("result")
    lateinit var result : ChannelDetails
    @SerializedName("status")
    lateinit var status : DefaultChannelStatus
    @SerializedName("message")
    val message : String? = null

    /**
     * Gson matches the JSON string to a constant by its name, not by value.
     */
    enum class DefaultChannelStatus(val value : String){
        OK("OK"),
        UNAUTHORIZED("UNAUTHORIZED"),
        INVALID_TOKEN("INVALID_TOKEN"),
        UNKNOWN("")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LiveTVDefaultChannelResponse) return false
        if (result != other.result) return false
        if (status != other.status) return false
        if (message != other.message) return false
        return true
    }

    override fun hashCode(): Int {
        // The variable is named result1 so that it does not shadow the result property.
        var result1 = result.hashCode()
        result1 = 31 * result1 + status.hashCode()
        result1 = 31 * result1 + (message?.hashCode() ?: 0)
        return result1
    }

    override fun toString(): String {
        return "LiveTVDefaultChannelResponse(result=$result, status=$status, message=$message)"
    }
}
