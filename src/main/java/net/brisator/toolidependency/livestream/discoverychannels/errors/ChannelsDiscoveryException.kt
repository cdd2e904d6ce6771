/*
 * Exception pairing a message with a default-channel status; the constructor value replaces the
 * UNKNOWN initial value in init, and the field stays private.
 */
package net.brisator.toolidependency.livestream.discoverychannels.errors

import net.brisator.toolidependency.livestream.discoverychannels.data.source.remote.response.LiveTVDefaultChannelResponse

class ChannelsDiscoveryException(message:String, statusCode: LiveTVDefaultChannelResponse.DefaultChannelStatus): Exception(message) {

    private var statusCode = LiveTVDefaultChannelResponse.DefaultChannelStatus.UNKNOWN
    init {
        this.statusCode = statusCode
    }
}
