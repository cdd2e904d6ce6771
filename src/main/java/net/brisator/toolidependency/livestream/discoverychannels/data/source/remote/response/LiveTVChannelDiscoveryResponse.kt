/*
 * Gson-parsed reply to a discovery request, holding the channel list, a status, an optional
 * message and a total. The status constants are matched to the server strings by name.
 */
package net.brisator.toolidependency.livestream.discoverychannels.data.source.remote.response

import com.google.gson.annotations.SerializedName
import net.brisator.toolidependency.livestream.discoverychannels.data.source.model.entity.LiveTVDiscoveryChannel

class LiveTVChannelDiscoveryResponse{
    @SerializedName("result")
    lateinit var result : List<LiveTVDiscoveryChannel>
    @SerializedName("status")
    lateinit var status : DiscoveryStatus
    @SerializedName("message")
    val message : String? = null
    @SerializedName("total")
    private val total : Int? = null

    /**
     * Gson maps the JSON string to a constant by the constant's name, because none of the
     * constants has a SerializedName. The value field plays no part in that mapping.
     */
    enum class DiscoveryStatus(val value : String){
        OK("OK"),
        UNAUTHORIZED("UNAUTHORIZED"),
        INVALID_TOKEN("INVALID_TOKEN"),
        UNKNOWN("")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LiveTVChannelDiscoveryResponse) return false
        if (result != other.result) return false
        if (status != other.status) return false
        if (message != other.message) return false
        if (total != other.total) return false
        return true
    }

    override fun hashCode(): Int {
        // The variable is named result1 so that it does not shadow the result property it reads.
        var result1 = result.hashCode()
        result1 = 31 * result1 + status.hashCode()
        result1 = 31 * result1 + (message?.hashCode() ?: 0)
        result1 = 31 * result1 + (total ?: 0)
        return result1
    }

    override fun toString(): String {
        return "LiveTVChannelDiscoveryResponse(result=$result, status=$status, message=$message, total=$total)"
    }
}
