/*
 * Content provider mapped by Gson and open so ProviderDetails can extend it. The JSON key id lands
 * in providerId, and averageRate is kept as a string.
 */
package net.brisator.toolidependency.vod.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class Provider : Serializable {
    @SerializedName("id")
    var providerId: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("logoPath")
    var logoPath: String? = null

    @SerializedName("averageRate")
    var averageRate: String? = null

    @SerializedName("publishedTitlesCount")
    var publishedTitlesCount: Int? = null
}
