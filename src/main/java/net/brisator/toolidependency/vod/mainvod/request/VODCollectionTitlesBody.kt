/*
 * Requests one page of titles for the collection given by id. Here type is nullable, unlike in the
 * sibling bodies.
 */
package net.brisator.toolidependency.vod.mainvod.request

import com.google.gson.annotations.SerializedName

data class VODCollectionTitlesBody(
    @SerializedName("id") val id: String,
    @SerializedName("type") val type: String?,
    @SerializedName("page") val page: Int,
    @SerializedName("limit") val limit: Int

)
