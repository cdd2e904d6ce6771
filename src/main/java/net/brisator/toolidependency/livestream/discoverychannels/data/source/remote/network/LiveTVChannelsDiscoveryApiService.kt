/*
 * Retrofit interface for two live TV channel POST calls: one returns the discovery list of
 * channels, the other returns the default selected channel. For each call, the caller builds the
 * header map, the request body object and the query map. Retrofit turns these into the request and
 * delivers the parsed response through an Observable.
 */
package net.brisator.toolidependency.livestream.discoverychannels.data.source.remote.network

import io.reactivex.Observable
import net.brisator.toolidependency.livestream.discoverychannels.data.source.remote.request.LiveTVChannelDiscoveryBody
import net.brisator.toolidependency.livestream.discoverychannels.data.source.remote.request.LiveTVDefaultChannelBody
import net.brisator.toolidependency.livestream.discoverychannels.data.source.remote.response.LiveTVChannelDiscoveryResponse
import net.brisator.toolidependency.livestream.discoverychannels.data.source.remote.response.LiveTVDefaultChannelResponse
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface LiveTVChannelsDiscoveryApiService {

    /**
     * The path begins with a slash, so Retrofit resolves it from the host root and drops any path
     * that is part of the base URL.
     */
    @POST("/mobile/channels/discovery")
    fun getLiveTVDiscoveryChannels(@HeaderMap headers: HashMap<String, String>, @Body body: LiveTVChannelDiscoveryBody, @QueryMap params: HashMap<String, String>): Observable<LiveTVChannelDiscoveryResponse>

    /**
     * Uses the same header and query map shape as the discovery call, so one pair of maps built by
     * the caller can serve both endpoints.
     */
    @POST("/mobile/channels/defaultSelected")
    fun getLiveTVDefaultChannel(@HeaderMap headers: HashMap<String, String>, @Body body: LiveTVDefaultChannelBody, @QueryMap params: HashMap<String, String>): Observable<LiveTVDefaultChannelResponse>
}
