/*
 * Holds one bouquet channel as Gson maps it from JSON; every field, including the chat, EPG and
 * playback flags, is a nullable var.
 */
package net.brisator.toolidependency.marketplace.bouquets.data.remote.model

import com.google.gson.annotations.SerializedName

data class BouquetsChannel(
    @SerializedName("id")
    var id: String?,
    @SerializedName("logoPath")
    var logoPath: String?,
    @SerializedName("name")
    var name: String?,
    @SerializedName("supportsChat")
    var supportsChat: Boolean?,
    @SerializedName("supportsEPG")
    var supportsEPG: Boolean?,
    @SerializedName("supportsPlayback")
    var supportsPlayback: Boolean?
)
