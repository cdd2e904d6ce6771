/*
 * Retrofit calls that read the favorite channels and mark or unmark channels as favorites, each
 * with caller-built headers and query parameters.
 */
package net.brisator.toolidependency.livestream.channels.data.source.remote.network

import io.reactivex.Observable
import net.brisator.toolidependency.livestream.channels.data.source.remote.body.LiveTVChannelUpdateFavoritesBody
import net.brisator.toolidependency.livestream.channels.data.source.remote.response.LiveTVChannelGetFavoritesResponse as ChannelFavoritesResponse
import net.brisator.toolidependency.livestream.channels.data.source.remote.response.LiveTVChannelUpdateFavoritesResponse as UpdateFavoritesResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap
import java.util.HashMap

/**
 * LiveTV Channel Favorites Api Service Data Call
 */
interface LiveTVChannelFavoritesApiService {

    /**
     * The leading slash resolves this path from the host root and ignores any path in the base
     * URL; a non-2xx reply arrives as an error.
     */
    @GET("/mobile/channels/favorites")
    fun getFavoriteChannels(
        @HeaderMap headers: HashMap<String, String>,
        @QueryMap queryParams: HashMap<String, String>
    ): Observable<ChannelFavoritesResponse>

    /**
     * Posts the channel ids with one ChannelFavoriteAction, which covers the whole list of ids.
     */
    @POST("/mobile/channels/favorite")
    fun updateFavoriteChannels(
        @HeaderMap headers: HashMap<String, String>,
        @Body body: LiveTVChannelUpdateFavoritesBody,
        @QueryMap queryParams: HashMap<String, String>
    ): Observable<UpdateFavoritesResponse>

}
