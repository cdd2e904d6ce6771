/*
 * Declares the Retrofit GET for EPG-supported channels; the header and query maps are sent as
 * given, and the Single emits one parsed response or an error.
 */
package net.brisator.toolidependency.livestream.epgsupportedchannels.data.source.remote.network

import io.reactivex.Single
import net.brisator.toolidependency.livestream.epgsupportedchannels.data.source.remote.model.EpgSupportedChannelsResponse
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.QueryMap

interface EpgSupportedChannelsApiService {

    /**
     * The leading slash makes Retrofit resolve this path from the host root, ignoring any path in
     * the base URL.
     */
    @GET("/mobile/epg/getEpgSupportedChannels")
    fun getEpgSupportedChannels(@HeaderMap headers: HashMap<String, String>,
                                @QueryMap queryParams: HashMap<String, String>): Single<EpgSupportedChannelsResponse>

}
