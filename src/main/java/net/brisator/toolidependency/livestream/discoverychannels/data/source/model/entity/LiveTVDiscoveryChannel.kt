/*
 * Holds a discovery list entry: the channel details plus the show running now and the next one,
 * which Gson fills from "runningShow" and "nextShow". The logo URL is worked out on each read and
 * is not stored.
 */
package net.brisator.toolidependency.livestream.discoverychannels.data.source.model.entity

import com.google.gson.annotations.SerializedName
import net.brisator.toolidependency.livestream.channels.data.source.logo.getChannelLogoUrl
import net.brisator.toolidependency.livestream.channels.data.source.model.ChannelDetails
import net.brisator.toolidependency.livestream.channels.data.source.types.ThumbnailSize
import java.io.Serializable

class LiveTVDiscoveryChannel : ChannelDetails(), Serializable {

    @SerializedName("runningShow")
    var runningShow : EpgShowDetails? = null
    @SerializedName("nextShow")
    val nextShow : EpgShowDetails? = null

    // The original-size logo, which the featured pager shows when the running show has no image.
    val logoUrl: String get() = getChannelLogoUrl(ThumbnailSize.original)

    /**
     * Compares only the two shows and checks no field inherited from ChannelDetails, so two
     * channels with equal shows are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LiveTVDiscoveryChannel) return false
        if (runningShow != other.runningShow) return false
        if (nextShow != other.nextShow) return false
        return true
    }

    override fun hashCode(): Int {
        var result = runningShow?.hashCode() ?: 0
        result = 31 * result + (nextShow?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LiveTVDiscoveryChannel(runningShow=$runningShow, nextShow=$nextShow)"
    }

}
