/*
 * Forwards both Live TV discovery requests to the remote data source and returns its Observable as
 * is, with no caching, mapping or error handling in between. Headers, body and query parameters
 * reach the data source as the same objects the caller passed, so the caller builds all three.
 */
package net.brisator.toolidependency.livestream.discoverychannels.data.repository

import io.reactivex.Observable
import net.brisator.toolidependency.livestream.discoverychannels.data.source.remote.LiveTVChannelsRemoteDataSource
import net.brisator.toolidependency.livestream.discoverychannels.data.source.remote.response.LiveTVChannelDiscoveryResponse
import net.brisator.toolidependency.livestream.discoverychannels.data.source.remote.response.LiveTVDefaultChannelResponse
import net.brisator.toolidependency.livestream.discoverychannels.data.source.remote.request.LiveTVChannelDiscoveryBody
import net.brisator.toolidependency.livestream.discoverychannels.data.source.remote.request.LiveTVDefaultChannelBody
import net.brisator.toolidependency.livestream.discoverychannels.repository.LiveTVChannelsDiscoveryRepository
import java.util.HashMap

class DiscoveryRepositoryImpl(
    private val remoteDataSource: LiveTVChannelsRemoteDataSource
) : LiveTVChannelsDiscoveryRepository {
    /**
     * The body selects the filter, page size and page, so this one call serves every filter.
     */
    override fun fetchDiscoveryChannels(
        headers: HashMap<String, String>,
        liveTVChannelDiscoveryBody: LiveTVChannelDiscoveryBody,
        queryParams: HashMap<String, String>
    ): Observable<LiveTVChannelDiscoveryResponse> {
        return remoteDataSource.getLiveTVDiscoveryChannels(headers, liveTVChannelDiscoveryBody, queryParams)
    }

    /**
     * Asks for the default channel. The body carries only an optional id.
     */
    override fun fetchDefaultChannel(
        headers: HashMap<String, String>,
        liveTVDefaultChannelBody: LiveTVDefaultChannelBody,
        queryParams: HashMap<String, String>
    ): Observable<LiveTVDefaultChannelResponse> {
        return remoteDataSource.getLiveTVDefaultChannel(headers, liveTVDefaultChannelBody, queryParams)
    }
}
