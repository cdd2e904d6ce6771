/*
 * Declares how discovery channel lists and the default channel are fetched: each call takes query
 * filters, a request body and headers, and returns an RxJava Observable of the raw response.
 */
package net.brisator.toolidependency.livestream.discoverychannels.repository

import io.reactivex.Observable
import net.brisator.toolidependency.livestream.discoverychannels.data.source.remote.response.LiveTVChannelDiscoveryResponse
import net.brisator.toolidependency.livestream.discoverychannels.data.source.remote.response.LiveTVDefaultChannelResponse
import net.brisator.toolidependency.livestream.discoverychannels.data.source.remote.request.LiveTVChannelDiscoveryBody
import net.brisator.toolidependency.livestream.discoverychannels.data.source.remote.request.LiveTVDefaultChannelBody

interface LiveTVChannelsDiscoveryRepository {
    fun fetchDiscoveryChannels(filter: HashMap<String,String>,  body: LiveTVChannelDiscoveryBody, headers: HashMap<String, String>): Observable<LiveTVChannelDiscoveryResponse>
    /**
     * The DI module binds this interface to DiscoveryRepositoryImpl.
     */
    fun fetchDefaultChannel(filter: HashMap<String,String>, body: LiveTVDefaultChannelBody, headers: HashMap<String, String>): Observable<LiveTVDefaultChannelResponse>
}
