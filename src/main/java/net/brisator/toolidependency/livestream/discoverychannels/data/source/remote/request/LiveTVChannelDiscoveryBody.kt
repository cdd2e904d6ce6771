/*
 * Request body for a discovery page, which Gson serializes under the keys filter, limit and page,
 * for example {"filter":"POPULAR","limit":20,"page":1}. The enum is written using its
 * SerializedName value.
 */
package net.brisator.toolidependency.livestream.discoverychannels.data.source.remote.request

import com.google.gson.annotations.SerializedName
import net.brisator.toolidependency.livestream.discoverychannels.data.source.model.entity.filter.ChannelFilter

class LiveTVChannelDiscoveryBody(
    @SerializedName("filter") private val filter: ChannelFilter,
    @SerializedName("limit") private val limit: Int,
    @SerializedName("page") private val page: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LiveTVChannelDiscoveryBody) return false
        if (filter != other.filter) return false
        if (limit != other.limit) return false
        if (page != other.page) return false
        return true
    }

    /**
     * Folds all three fields in order. With a filter hash of h, a limit of 20 and a page of 1, the
     * result is (31*h + 20)*31 + 1.
     */
    override fun hashCode(): Int {
        var result = filter.hashCode()
        result = 31 * result + limit
        result = 31 * result + page
        return result
    }

    override fun toString(): String {
        return "LiveTVChannelDiscoveryBody(filter=$filter, limit=$limit, page=$page)"
    }
}
