/*
 * Payload for a watching-time update. Gson uses each field's SerializedName as its key, and bqts
 * may be null.
 */
package net.brisator.toolidependency.livestream.player.tvwatchinghours.model

import com.google.gson.annotations.SerializedName

data class TVWatchingTimeParams(
        @SerializedName("id")
        val id: String,
        @SerializedName("bqts")
        val bqts: List<String>?,
        @SerializedName("duration")
        val duration: Int,
        @SerializedName("type")
        val type: String
)
