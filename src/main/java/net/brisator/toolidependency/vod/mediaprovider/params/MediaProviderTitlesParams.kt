/*
 * Query values for one page of a provider's titles; Gson serializes them under the names type,
 * page, limit and providerId.
 */
package net.brisator.toolidependency.vod.mediaprovider.params

import com.google.gson.annotations.SerializedName

data class MediaProviderTitlesParams(@SerializedName("type") val type: String,
                                     @SerializedName("page") val page: Int,
                                     @SerializedName("limit") val limit: Int,
                                     @SerializedName("providerId") val providerId: String)
