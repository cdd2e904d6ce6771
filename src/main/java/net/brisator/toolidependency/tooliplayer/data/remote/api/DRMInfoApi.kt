/*
 * Declares a Retrofit endpoint that posts a DrmInfoParam body to the VOD DRM-info path and emits
 * the decoded VideoDrmInfoResponse through an RxJava Single.
 */
package net.brisator.toolidependency.tooliplayer.data.remote.api

import io.reactivex.Single
import net.brisator.toolidependency.tooliplayer.domain.model.DrmInfoParam
import net.brisator.toolidependency.tooliplayer.data.model.VideoDRMInfoResponse as VideoDrmInfoResponse
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface DRMInfoApi {
    /**
     * The caller's maps become request headers and URL query parameters, and nothing is sent until
     * the Single is subscribed.
     */
    @POST("/mobile/vod/drmInfo")
    fun getDRMInfo(@HeaderMap headers: HashMap<String, String>,
                   @QueryMap queries: HashMap<String, String>,
                   @Body param: DrmInfoParam
    ): Single<VideoDrmInfoResponse>
}
