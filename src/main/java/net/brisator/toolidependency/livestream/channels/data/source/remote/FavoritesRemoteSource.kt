/*
 * Remote data source for favourite live TV channels, wrapping one injected Retrofit service that
 * both reads and updates them. Both methods pass headers and query fields through untouched and
 * return the service's Observable. The request runs only once something subscribes.
 */
package net.brisator.toolidependency.livestream.channels.data.source.remote

import io.reactivex.Observable

import java.util.HashMap

import net.brisator.toolidependency.livestream.channels.data.source.remote.body.LiveTVChannelUpdateFavoritesBody as ChannelUpdateFavoritesBody
import net.brisator.toolidependency.livestream.channels.data.source.remote.network.LiveTVChannelFavoritesApiService
import net.brisator.toolidependency.livestream.channels.data.source.remote.response.LiveTVChannelGetFavoritesResponse
import net.brisator.toolidependency.livestream.channels.data.source.remote.response.LiveTVChannelUpdateFavoritesResponse
import javax.inject.Inject

class FavoritesRemoteSource @Inject constructor(private val liveTVChannelFavoritesApiService: LiveTVChannelFavoritesApiService) {


    /**
     * The parsed body is emitted; an HTTP failure reaches subscribers as an error, not as a value.
     */
    fun fetchFavoriteChannels(
        headers: HashMap<String, String>,
        queryFields: HashMap<String, String>
    ): Observable<LiveTVChannelGetFavoritesResponse> =
        liveTVChannelFavoritesApiService.getFavoriteChannels(
            headers,
            queryFields
        )


    /**
     * The reply holds only a status and a message, so the new favourites list has to be read again
     * with fetchFavoriteChannels.
     */
    fun updateFavoriteChannels(
        headers: HashMap<String, String>,
        liveTVChannelUpdateFavoritesBody: ChannelUpdateFavoritesBody,
        queryFields: HashMap<String, String>
    ): Observable<LiveTVChannelUpdateFavoritesResponse> =
        liveTVChannelFavoritesApiService.updateFavoriteChannels(
            headers,
            liveTVChannelUpdateFavoritesBody,
            queryFields
        )


}
