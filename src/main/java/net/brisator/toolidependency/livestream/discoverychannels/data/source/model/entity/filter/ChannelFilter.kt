package net.brisator.toolidependency.livestream.discoverychannels.data.source.model.entity.filter

import com.google.gson.annotations.SerializedName

/**
 * Filter types available for the Live TV Channel Discovery API.
 */
enum class ChannelFilter(filter: String) {
    @SerializedName("FEATURED") FEATURED("FEATURED"),
    @SerializedName("POPULAR") POPULAR("POPULAR"),
    @SerializedName("FAVORITE") FAVORITE("FAVORITE")
}
