/*
 * Paging request that sizes pages with pageSize rather than limit. Its filter and genre are
 * optional.
 */
package net.brisator.toolidependency.vod.mainvod.request

import com.google.gson.annotations.SerializedName

data class DiscoveryVODsParams(
    @SerializedName("page")
    val page: Int,
    @SerializedName("pageSize")
    val pageSize: Int,
    @SerializedName("type")
    val type: String,
    @SerializedName("filter")
    val filter: String?,
    @SerializedName("genre")
    val genre: String?
) {
}
