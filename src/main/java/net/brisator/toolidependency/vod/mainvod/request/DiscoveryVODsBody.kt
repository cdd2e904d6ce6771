/*
 * Page-and-limit request body. The property filterParamDiscovery goes out under the key filter, so
 * renaming the property keeps the wire format.
 */
package net.brisator.toolidependency.vod.mainvod.request

import com.google.gson.annotations.SerializedName

data class DiscoveryVODsBody(
    @SerializedName("type") val type: String,
    @SerializedName("page") val page: Int,
    @SerializedName("limit") val limit: Int,
    @SerializedName("filter") val filterParamDiscovery: String?,
    @SerializedName("genre") val genre: String?
)
