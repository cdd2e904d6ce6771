/*
 * Contract that the use case calls to load video providers, and the implementation here forwards
 * each call to the remote API.
 */
package net.brisator.toolidependency.vod.rent.videoprovider.repository

import io.reactivex.Single

import net.brisator.toolidependency.vod.rent.videoprovider.domain.model.VideoProviderParams
import net.brisator.toolidependency.vod.rent.videoprovider.data.response.VideoProviderResponse

interface VideoProviderRepository  {
    /**
     * The queryMap entries are sent as URL query parameters.
     */
    fun getVideoProviders(headers: HashMap<String, String>, queryMap: HashMap<String, String>, videoProviderParams: VideoProviderParams): Single<VideoProviderResponse>
}
