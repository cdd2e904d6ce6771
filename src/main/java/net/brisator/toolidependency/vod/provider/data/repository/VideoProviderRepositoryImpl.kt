/*
 * Data-layer repository that passes the providers request straight through to the ProvidersAPI
 * service, adding nothing to the headers, query or body it is given.
 */
package net.brisator.toolidependency.vod.provider.data.repository

import io.reactivex.Single
import net.brisator.toolidependency.vod.provider.data.model.ProvidersListResponse
import net.brisator.toolidependency.vod.provider.data.source.remote.ProvidersAPI
import net.brisator.toolidependency.vod.provider.model.VideoProviderParams
import net.brisator.toolidependency.vod.provider.repository.VideoProviderRepository
import java.util.HashMap
import javax.inject.Inject

class VideoProviderRepositoryImpl @Inject constructor(private val videoProviderAPI: ProvidersAPI) : VideoProviderRepository {
    override fun getVideoProviders(headers: HashMap<String, String>,
                                   queryParams: HashMap<String, String>,
                                   videoProviderParams: VideoProviderParams): Single<ProvidersListResponse> {
        // Returns the service's Single unchanged, so the request is not sent until something
        // subscribes to it.
        return videoProviderAPI.getVideoProviders(headers, queryParams, videoProviderParams)
    }


}
