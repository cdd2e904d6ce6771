/*
 * Retrofit description of the endpoint that returns the video providers for a request body.
 */
package net.brisator.toolidependency.vod.rent.videoprovider.data.source.remote

import io.reactivex.Single

import net.brisator.toolidependency.vod.rent.videoprovider.domain.model.VideoProviderParams
import net.brisator.toolidependency.vod.rent.videoprovider.data.response.VideoProviderResponse

import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface VideoProviderAPI {
    /**
     * The leading slash resolves this path against the host of the base URL and drops any path the
     * base URL has. The maps become headers and query entries, and the params become the
     * serialized body.
     */
    @POST("/mobile/vod/v7/videos")
    fun getVideoProviders(@HeaderMap headers: HashMap<String, String>, @QueryMap queryMap: HashMap<String, String>, @Body videoProviderParams : VideoProviderParams): Single<VideoProviderResponse>
}
