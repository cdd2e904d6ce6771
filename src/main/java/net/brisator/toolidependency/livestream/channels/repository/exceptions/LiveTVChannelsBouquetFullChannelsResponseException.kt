/*
 * Exception raised by the bouquet channel fetch when a response has no result; it holds the body's
 * message and a Status, which starts at UNKNOWN before init assigns it.
 */
package net.brisator.toolidependency.livestream.channels.repository.exceptions

import net.brisator.toolidependency.livestream.channels.data.source.remote.response.LiveTVBouquetFullChannelsResponse

class LiveTVChannelsBouquetFullChannelsResponseException(message: String,
                                statusCode: LiveTVBouquetFullChannelsResponse.Status) : Exception(message) {
    private var statusCode = LiveTVBouquetFullChannelsResponse.Status.UNKNOWN

    init {
        this.statusCode = statusCode
    }
}
