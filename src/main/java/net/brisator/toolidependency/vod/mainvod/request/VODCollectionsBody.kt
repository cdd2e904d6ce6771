/*
 * Paging request for collections, sized by limit, with a required type and an optional genre.
 */
package net.brisator.toolidependency.vod.mainvod.request

import com.google.gson.annotations.SerializedName

data class VODCollectionsBody(
    @SerializedName("type") val type: String,
    @SerializedName("page") val page: Int,
    @SerializedName("limit") val limit: Int,
    @SerializedName("genre") val genre: String?
)
