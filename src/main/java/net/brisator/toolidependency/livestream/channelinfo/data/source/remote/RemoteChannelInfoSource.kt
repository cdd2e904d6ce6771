/*
 * Thin remote data source that forwards a channel-info request, with its headers, body and query
 * map, unchanged to the API service and returns the service's Single.
 */
package net.brisator.toolidependency.livestream.channelinfo.data.source.remote

import net.brisator.toolidependency.livestream.channelinfo.data.source.remote.network.ChannelInfoApiService
import net.brisator.toolidependency.livestream.channelinfo.model.ChannelShowBody

class RemoteChannelInfoSource(
    private val channelInfoApiService: ChannelInfoApiService
) {

    fun fetchChannelInfo(
        headers: HashMap<String, String>,
        channelShowBody: ChannelShowBody,
        queryParams: HashMap<String, String>
    ) = channelInfoApiService.getInfo(headers, channelShowBody, queryParams)
}
