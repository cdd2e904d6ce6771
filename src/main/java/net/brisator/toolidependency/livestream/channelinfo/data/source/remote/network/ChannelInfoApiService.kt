/*
 * Retrofit interface for the single POST call that fetches a channel's running-show details, with
 * headers and query parameters passed as maps.
 */
package net.brisator.toolidependency.livestream.channelinfo.data.source.remote.network

import io.reactivex.Single
import net.brisator.toolidependency.livestream.channelinfo.data.source.remote.model.ChannelRunningShowResponse
import net.brisator.toolidependency.livestream.channelinfo.model.ChannelShowBody
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface ChannelInfoApiService {
    /**
     * This relative path is resolved against the Retrofit base URL, and the response body is
     * parsed into ChannelRunningShowResponse.
     */
    @POST(value = "mobile/epg/channelRunningShowDetails")
    fun getInfo(
        @HeaderMap headers: HashMap<String, String>,
        @Body channelShowBody: ChannelShowBody,
        @QueryMap queryParams: HashMap<String, String>
    ): Single<ChannelRunningShowResponse>
}
