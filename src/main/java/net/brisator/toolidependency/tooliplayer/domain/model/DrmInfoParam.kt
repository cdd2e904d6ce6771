/*
 * Carries the video, provider and DRM system that a DRM-info lookup is made for, with Gson field
 * names fixed by SerializedName.
 */
package net.brisator.toolidependency.tooliplayer.domain.model

import com.google.gson.annotations.SerializedName
import net.brisator.toolidependency.tooliplayer.data.model.DrmType

data class DrmInfoParam(
    @SerializedName("videoId") val videoId: String?,
    @SerializedName("providerId") val providerId: String?,
    @SerializedName("system") val system: DrmType
) {
    override fun toString(): String =
        "DRMInfoPram(videoId=$videoId, providerId=$providerId, system=$system)"
}
