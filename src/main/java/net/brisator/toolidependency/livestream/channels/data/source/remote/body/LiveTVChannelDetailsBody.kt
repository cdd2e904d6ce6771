package net.brisator.toolidependency.livestream.channels.data.source.remote.body

import com.google.gson.annotations.SerializedName

/**
 * LiveTV Channel Details body
 *
 * @param id the channel's id
 *
 */
data class LiveTVChannelDetailsBody @JvmOverloads constructor(

    @SerializedName("id")
    private val id: String? = null
)
