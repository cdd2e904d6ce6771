/*
 * Exception carrying a message and a BouquetStatus, kept in a private field that starts at UNKNOWN
 * and is overwritten in init.
 */
package net.brisator.toolidependency.livestream.channels.repository.exceptions

import net.brisator.toolidependency.livestream.channels.data.source.remote.response.LiveTVBouquetResponse.BouquetStatus

class ChannelUrlException(message: String,
                          statusCode: BouquetStatus) : Exception(message) {
    private var statusCode = BouquetStatus.UNKNOWN

    init {
        this.statusCode = statusCode
    }
}
