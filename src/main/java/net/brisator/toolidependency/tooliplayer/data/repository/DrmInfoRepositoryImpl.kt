/*
 * Implements DrmInfoRepository as a thin pass-through to DRMInfoApi. It forwards the headers,
 * query parameters and DrmInfoParam unchanged and returns the API's Single as is, so threading and
 * errors come from the API layer.
 */
package net.brisator.toolidependency.tooliplayer.data.repository

import io.reactivex.Single
import net.brisator.toolidependency.tooliplayer.domain.model.DrmInfoParam
import net.brisator.toolidependency.tooliplayer.domain.repository.DrmInfoRepository
import net.brisator.toolidependency.tooliplayer.data.model.VideoDRMInfoResponse as VideoDrmInfoResponse
import net.brisator.toolidependency.tooliplayer.data.remote.api.DRMInfoApi

class DrmInfoRepositoryImpl(
    private val drmInfoApi : DRMInfoApi
) : DrmInfoRepository {
    override fun fetchDrmInfo(
        headers: HashMap<String, String>,
        queryParams: HashMap<String, String>,
        drmInfoPram: DrmInfoParam
    ): Single<VideoDrmInfoResponse> {
        return drmInfoApi.getDRMInfo(headers, queryParams, drmInfoPram)
    }
}
