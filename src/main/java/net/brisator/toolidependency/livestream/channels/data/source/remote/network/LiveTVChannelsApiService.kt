/*
 * Retrofit calls for bouquets, the genres of given bouquets, channel details and the default
 * channel, each with caller-built header and query maps.
 */
package net.brisator.toolidependency.livestream.channels.data.source.remote.network

import io.reactivex.Observable
import net.brisator.toolidependency.livestream.channels.data.source.remote.body.LiveTVChannelDetailsBody
import net.brisator.toolidependency.livestream.channels.data.source.remote.body.LiveTVChannelGenresBody
import net.brisator.toolidependency.livestream.channels.data.source.remote.response.LiveTVBouquetResponse as BouquetResponse
import net.brisator.toolidependency.livestream.channels.data.source.remote.response.LiveTVChannelGenreResponse as ChannelGenreResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap
import java.util.HashMap

/**
 * LiveTV Channels Api Service Data Call
 */
interface LiveTVChannelsApiService {

    /**
     * Without a leading slash this path is appended to the base URL's path, unlike the
     * slash-prefixed calls here.
     */
    @GET("mobile/bouquet/myBouquets")
    fun getLiveTVBouquets(
        @HeaderMap headers: HashMap<String, String>,
        @QueryMap queryParams: HashMap<String, String>
    ): Observable<BouquetResponse>

    /**
     * The reply is typed as Any, so Gson yields untyped maps or lists and callers must inspect
     * their shape.
     */
    @POST("/mobile/channels/channelDetails")
    fun getLiveTVChannel(
        @HeaderMap headers: HashMap<String, String>,
        @Body body: LiveTVChannelDetailsBody,
        @QueryMap queryParams: HashMap<String, String>
    ): Observable<Any>

    /**
     * The body carries the bouquet ids whose genres are wanted; the path is relative, like the
     * path in getLiveTVBouquets.
     */
    @POST("mobile/channels/v3/getAllGenres")
    fun getLiveTVGenres(
        @HeaderMap headers: HashMap<String, String>,
        @Body body: LiveTVChannelGenresBody,
        @QueryMap queryParams: HashMap<String, String>
    ): Observable<ChannelGenreResponse>

    /**
     * Reuses the details body, whose id defaults to null; Gson omits null fields by default, so
     * the id can be absent from the JSON.
     */
    @POST("/mobile/channels/defaultSelected")
    fun getDefaultLiveTVChannel(
        @HeaderMap headers: HashMap<String, String>,
        @Body body: LiveTVChannelDetailsBody,
        @QueryMap queryParams: HashMap<String, String>
    ): Observable<Any>
}
