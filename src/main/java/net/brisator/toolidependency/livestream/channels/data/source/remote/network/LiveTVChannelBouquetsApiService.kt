/*
 * Retrofit call that loads all channels of one bouquet.
 */
package net.brisator.toolidependency.livestream.channels.data.source.remote.network

import io.reactivex.Observable
import net.brisator.toolidependency.livestream.channels.data.source.remote.response.LiveTVBouquetFullChannelsResponse as BouquetFullChannelsResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Path
import java.util.HashMap

/**
 * LiveTV Channel Bouquets Api Service Data Call
 */
interface LiveTVChannelBouquetsApiService {
    /**
     * The bouquetId goes into the path unescaped, and the Response wrapper emits non-2xx replies
     * as items instead of errors, so callers must check the status code.
     */
    @GET("/livetv/bouquet/v2/{bouquet_id}.json")
    fun getLiveTVChannelsFromBouquet(
        @HeaderMap headers: HashMap<String, String>,
        @Path(value = "bouquet_id", encoded = true) bouquetId: String
    ): Observable<Response<BouquetFullChannelsResponse>>

}
