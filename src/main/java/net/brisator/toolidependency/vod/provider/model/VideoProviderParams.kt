/*
 * Holds video-provider request params; both fields default to empty strings but accept null.
 */
package net.brisator.toolidependency.vod.provider.model

import com.google.gson.annotations.SerializedName

data class VideoProviderParams(
        @SerializedName("type") val type: String? = "",
        @SerializedName("titleID") val titleId: String? = ""
)
