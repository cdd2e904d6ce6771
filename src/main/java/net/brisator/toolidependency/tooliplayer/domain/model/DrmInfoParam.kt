package net.brisator.toolidependency.tooliplayer.domain.model

import com.google.b.a.c_2
import net.brisator.toolidependency.tooliplayer.data.model.DrmType

/**
 * videoId and providerId may be null, but a DRM system is always required.
 */
data class DrmInfoParam(
    @c_2(a = "videoId") val videoId: String?,
    @c_2(a = "providerId") val providerId: String?,
    @c_2(a = "system") val system: DrmType
) {
    override fun toString(): String =
        "DRMInfoPram(videoId=$videoId, providerId=$providerId, system=$system)"
}
