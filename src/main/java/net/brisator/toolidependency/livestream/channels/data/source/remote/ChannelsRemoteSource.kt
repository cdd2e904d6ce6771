/*
 * Remote data source for live TV channel data. Each method forwards its arguments unchanged to one
 * of two injected Retrofit services and returns that service's Observable, without subscribing,
 * mapping or caching. Bouquet and genre requests go through the channels service. The channel list
 * of one bouquet comes from the bouquets service.
 */
package net.brisator.toolidependency.livestream.channels.data.source.remote

import io.reactivex.Observable

import java.util.HashMap

import net.brisator.toolidependency.livestream.channels.data.source.remote.body.LiveTVChannelGenresBody as ChannelGenresBody
import net.brisator.toolidependency.livestream.channels.data.source.remote.network.LiveTVChannelBouquetsApiService
import net.brisator.toolidependency.livestream.channels.data.source.remote.network.LiveTVChannelsApiService
import net.brisator.toolidependency.livestream.channels.data.source.remote.response.LiveTVBouquetFullChannelsResponse
import net.brisator.toolidependency.livestream.channels.data.source.remote.response.LiveTVBouquetResponse
import net.brisator.toolidependency.livestream.channels.data.source.remote.response.LiveTVChannelGenreResponse

import retrofit2.Response
import javax.inject.Inject

class ChannelsRemoteSource @Inject constructor(
    private val liveTVChannelsApiService: LiveTVChannelsApiService,
    private val liveTVChannelBouquetsApiService: LiveTVChannelBouquetsApiService
) {

    /**
     * The caller builds both the header map and the query map; nothing is added here.
     */
    fun fetchBouquets(
        headers: HashMap<String, String>,
        queryFields: HashMap<String, String>
    ): Observable<LiveTVBouquetResponse> =

        liveTVChannelsApiService.getLiveTVBouquets(
            headers,
            queryFields
        )


    /**
     * The genre request alone also sends a request body along with the headers and query fields.
     */
    fun fetchGenres(
        headers: HashMap<String, String>,
        bouquets: ChannelGenresBody,
        queryFields: HashMap<String, String>
    ): Observable<LiveTVChannelGenreResponse> =
        liveTVChannelsApiService.getLiveTVGenres(
            headers, bouquets, queryFields)


    /**
     * The result is wrapped in a retrofit Response, so non-2xx replies arrive as emitted values
     * that carry the HTTP code, rather than only as errors.
     */
    fun fetchChannelsFromBouquet(
        headers: HashMap<String, String>,
        bouquetId: String
    ): Observable<Response<LiveTVBouquetFullChannelsResponse>> =
        liveTVChannelBouquetsApiService.getLiveTVChannelsFromBouquet(
            headers,
            bouquetId
        )


}
