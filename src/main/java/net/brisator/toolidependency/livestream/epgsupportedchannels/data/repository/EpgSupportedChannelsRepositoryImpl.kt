/*
 * Repository that passes the header and query maps unchanged to the channels API service and
 * returns its Single, with no caching, mapping or thread switching of its own.
 */
package net.brisator.toolidependency.livestream.epgsupportedchannels.data.repository

import io.reactivex.Single
import net.brisator.toolidependency.livestream.epgsupportedchannels.data.source.remote.model.EpgSupportedChannelsResponse
import net.brisator.toolidependency.livestream.epgsupportedchannels.data.source.remote.network.EpgSupportedChannelsApiService
import net.brisator.toolidependency.livestream.epgsupportedchannels.repository.EpgSupportedChannelsRepository

/**
 * [EpgSupportedChannelsRepositoryImpl] is the implementation of [EpgSupportedChannelsRepository].
 * It will send request to api service and returns [Single] response.
 */
class EpgSupportedChannelsRepositoryImpl(private val apiService:EpgSupportedChannelsApiService) : EpgSupportedChannelsRepository{

    override fun getEpgSupportedChannels(headers: HashMap<String,String>,queryParams:HashMap<String,String>): Single<EpgSupportedChannelsResponse> {
        // Errors from the service reach the caller unchanged through the Single's error path.
        return apiService.getEpgSupportedChannels(headers,queryParams)
    }
}
