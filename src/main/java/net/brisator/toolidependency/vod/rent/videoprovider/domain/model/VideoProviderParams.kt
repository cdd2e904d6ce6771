/*
 * Gson-serialised video provider query parameters, defaulting to empty strings, a limit of 100 and
 * page 0.
 */
package net.brisator.toolidependency.vod.rent.videoprovider.domain.model

import com.google.gson.annotations.SerializedName

data class VideoProviderParams(
    @SerializedName("type") val type: String? = "",
    @SerializedName("titleId") val titleId: String? = "",
    @SerializedName("limit") val limit: Int = 100,
    @SerializedName("page") val page:Int = 0
)
