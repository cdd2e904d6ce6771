/*
 * Retrofit interface for the rental endpoint; each call sends a POST with caller-supplied headers,
 * query parameters and a JSON body, and emits one response.
 */
package net.brisator.toolidependency.vod.rent.renttitle.data.source.remote

import io.reactivex.Single
import net.brisator.toolidependency.vod.rent.renttitle.model.RentTitleParams
import net.brisator.toolidependency.vod.rent.renttitle.data.model.RentTitleResponse
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface RentTitleAPI {
    /**
     * The path starts with a slash, so Retrofit resolves it against the host root of the base URL
     * and drops any path segment the base URL has.
     */
    @POST("/mobile/vod/rent")
    fun rentTitle(
        @HeaderMap headerMap: HashMap<String, String>,
        @QueryMap params: HashMap<String, String>,
        @Body rentTitleParams: RentTitleParams
    ): Single<RentTitleResponse>
}
