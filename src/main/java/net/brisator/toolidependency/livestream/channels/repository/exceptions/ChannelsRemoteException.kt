/*
 * Exception carrying a message and a FavoritesStatus; the private field starts at UNKNOWN and init
 * replaces it with the constructor argument.
 */
package net.brisator.toolidependency.livestream.channels.repository.exceptions

import net.brisator.toolidependency.livestream.channels.data.source.remote.response.LiveTVChannelGetFavoritesResponse.FavoritesStatus

class ChannelsRemoteException(message: String,
                              statusCode: FavoritesStatus
): Exception(message) {
    private var statusCode = FavoritesStatus.UNKNOWN

    init {
        this.statusCode = statusCode
    }
}
