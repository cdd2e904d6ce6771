/*
 * Exception pairing a message with a GenreStatus, kept in a private field that starts at UNKNOWN
 * until init assigns it.
 */
package net.brisator.toolidependency.livestream.channels.repository.exceptions

import net.brisator.toolidependency.livestream.channels.data.source.remote.response.LiveTVChannelGenreResponse.GenreStatus

class ChannelsStatusException(message: String, statusCode: GenreStatus): Exception(message) {
    private var statusCode = GenreStatus.UNKNOWN

    init {
        this.statusCode = statusCode
    }
}
