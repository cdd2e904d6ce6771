/*
 * Request body for the default channel, holding only an optional id. With default settings, Gson
 * leaves a null id out of the JSON, and two bodies with null ids are equal and hash to 0.
 */
package net.brisator.toolidependency.livestream.discoverychannels.data.source.remote.request

import com.google.gson.annotations.SerializedName

class LiveTVDefaultChannelBody(
    @SerializedName("id") private val id: String? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LiveTVDefaultChannelBody) return false

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "LiveTVDefaultChannelBody(id=$id)"
    }

}
