/*
 * Exception pairing a message with a discovery status; the constructor value replaces the UNKNOWN
 * initial value in init, and the field stays private.
 */
package net.brisator.toolidependency.livestream.discoverychannels.errors

import net.brisator.toolidependency.livestream.discoverychannels.data.source.remote.response.LiveTVChannelDiscoveryResponse

class RemoteDiscoveryException(message:String, statusCode: LiveTVChannelDiscoveryResponse.DiscoveryStatus): Exception(message) {

    private var statusCode = LiveTVChannelDiscoveryResponse.DiscoveryStatus.UNKNOWN
    init {
        this.statusCode = statusCode
    }
}
