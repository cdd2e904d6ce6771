/*
 * Holds one channel search hit as Gson maps it. Every field is nullable and defaults to null, and
 * only id can be reassigned.
 */
package net.brisator.toolidependency.search.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ChannelItem(
        @SerializedName("id") var id: String? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("logoPath") val logoPath: String? = null,
        @SerializedName("coverPath") val coverPath: String? = null
): Serializable
