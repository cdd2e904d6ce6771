/*
 * Fulfils the video provider repository contract by handing each request unchanged to the Retrofit
 * API, so the headers, query map and body reach the network call as given.
 */
package net.brisator.toolidependency.vod.rent.videoprovider.data.repository

import io.reactivex.Single

import net.brisator.toolidependency.vod.rent.videoprovider.domain.model.VideoProviderParams
import net.brisator.toolidependency.vod.rent.videoprovider.data.response.VideoProviderResponse
import net.brisator.toolidependency.vod.rent.videoprovider.data.source.remote.VideoProviderAPI
import net.brisator.toolidependency.vod.rent.videoprovider.repository.VideoProviderRepository
import javax.inject.Inject

class VideoProviderRepositoryImpl @Inject constructor(private val videoProviderAPI : VideoProviderAPI) : VideoProviderRepository {
    /**
     * Returns the API's Single directly, and no request starts until something subscribes to it.
     */
    override fun getVideoProviders(headers: HashMap<String, String>, queryParams: HashMap<String, String>, videoProviderParams: VideoProviderParams): Single<VideoProviderResponse> = videoProviderAPI.getVideoProviders(headers, queryParams, videoProviderParams)
}
