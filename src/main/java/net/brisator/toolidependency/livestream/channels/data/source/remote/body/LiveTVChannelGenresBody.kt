package net.brisator.toolidependency.livestream.channels.data.source.remote.body

import com.google.gson.annotations.SerializedName

/**
 * LiveTV Channel Genres (category) body
 *
 * @param bouquets list of bouquets ids
 *
 */
data class LiveTVChannelGenresBody(

    @SerializedName("bouquets")
    private val bouquets: List<String>
)
