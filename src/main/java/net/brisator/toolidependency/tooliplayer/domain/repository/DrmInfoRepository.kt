/*
 * Abstracts fetching DRM info for a video: callers pass prebuilt header and query maps with the
 * DrmInfoParam and get one response through a Single.
 */
package net.brisator.toolidependency.tooliplayer.domain.repository

import io.reactivex.Single
import net.brisator.toolidependency.tooliplayer.domain.model.DrmInfoParam
import net.brisator.toolidependency.tooliplayer.data.model.VideoDRMInfoResponse as VideoDrmInfoResponse
import java.util.HashMap

interface DrmInfoRepository {
    fun fetchDrmInfo(
        headers: HashMap<String, String>, params: HashMap<String, String>, drmInfoParam: DrmInfoParam
    ): Single<VideoDrmInfoResponse>
}
