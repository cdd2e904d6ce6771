/*
 * Exception carrying a message and an UpdateFavoritesStatus; the private field starts at UNKNOWN
 * and init replaces it with the constructor argument.
 */
package net.brisator.toolidependency.livestream.channels.repository.exceptions

import net.brisator.toolidependency.livestream.channels.data.source.remote.response.LiveTVChannelUpdateFavoritesResponse.UpdateFavoritesStatus

class ChannelsLoadException(message: String,
                            statusCode: UpdateFavoritesStatus): Exception(message) {
    private var statusCode = UpdateFavoritesStatus.UNKNOWN

    init {
        this.statusCode = statusCode
    }
}
