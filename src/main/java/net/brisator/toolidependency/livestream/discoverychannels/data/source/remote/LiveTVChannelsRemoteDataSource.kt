/*
 * Sits between the repository and the API service. Each method passes its headers, request body
 * and query parameters straight to the matching service method and returns that Observable
 * untouched. No threading, retries or response checks happen here, so any error or status handling
 * happens in whatever subscribes to the result.
 */
package net.brisator.toolidependency.livestream.discoverychannels.data.source.remote

import io.reactivex.Observable
import net.brisator.toolidependency.livestream.discoverychannels.data.source.remote.response.LiveTVChannelDiscoveryResponse
import net.brisator.toolidependency.livestream.discoverychannels.data.source.remote.response.LiveTVDefaultChannelResponse
import net.brisator.toolidependency.livestream.discoverychannels.data.source.remote.request.LiveTVChannelDiscoveryBody
import net.brisator.toolidependency.livestream.discoverychannels.data.source.remote.request.LiveTVDefaultChannelBody
import net.brisator.toolidependency.livestream.discoverychannels.data.source.remote.network.LiveTVChannelsDiscoveryApiService
import java.util.HashMap

class LiveTVChannelsRemoteDataSource constructor(
    private val liveTVChannelsDiscoveryApiService: LiveTVChannelsDiscoveryApiService
) {
    /**
     * Fetches one page of channels for the filter, limit and page set in the body.
     */
    fun getLiveTVDiscoveryChannels(
        headers: HashMap<String, String>,
        liveTVChannelDiscoveryBody: LiveTVChannelDiscoveryBody,
        queryParams: HashMap<String, String>
    ): Observable<LiveTVChannelDiscoveryResponse> {
        return liveTVChannelsDiscoveryApiService.getLiveTVDiscoveryChannels(headers, liveTVChannelDiscoveryBody, queryParams)
    }

    /**
     * Fetches the default channel, passing the body to the service exactly as the caller built it.
     */
    fun getLiveTVDefaultChannel(
        headers: HashMap<String, String>,
        liveTVDefaultChannelBody: LiveTVDefaultChannelBody,
        queryParams: HashMap<String, String>
    ): Observable<LiveTVDefaultChannelResponse> {
        return liveTVChannelsDiscoveryApiService.getLiveTVDefaultChannel(headers, liveTVDefaultChannelBody, queryParams)
    }
}
