/*
 * Request body that Gson serializes, sending the channel value under the "channelId" key.
 */
package net.brisator.toolidependency.livestream.channelinfo.model

import com.google.gson.annotations.SerializedName

data class ChannelShowBody(
        @SerializedName("channelId")
        private val channel: String?
)
