/*
 * Request body for one page of items, sized by limit, with an optional genre.
 */
package net.brisator.toolidependency.vod.mainvod.request

import com.google.gson.annotations.SerializedName

data class MyVODBody(
    @SerializedName("type") val type: String,
    @SerializedName("page") val page: Int,
    @SerializedName("limit") val limit: Int,
    @SerializedName("genre") val genre: String?
)
