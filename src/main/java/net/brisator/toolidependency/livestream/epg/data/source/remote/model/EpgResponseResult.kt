/*
 * Gson model pairing the nullable "epg" entry list with the nullable "channelInfo" object.
 */
package net.brisator.toolidependency.livestream.epg.data.source.remote.model

import com.google.gson.annotations.SerializedName

data class EpgResponseResult(
    @SerializedName("epg") val epgResult: List<Epg>?,
    @SerializedName("channelInfo") val epgInfo: EpgInfo?
)
