/*
 * Declares the watchlist HTTP endpoints for Retrofit, each a POST with a header map, a query map
 * and a request body. Each returns a Single that Retrofit's RxJava adapter emits once the response
 * arrives. Because every path starts with "/", Retrofit resolves it against the host of the base
 * URL and drops any path segment the base URL carries.
 */
package net.brisator.toolidependency.vod.watchlist.data.source.remote.network

import io.reactivex.Single
import net.brisator.toolidependency.livedata.BaseResponse
import net.brisator.toolidependency.vod.mainvod.data.source.remote.response.PagedResponse
import net.brisator.toolidependency.vod.mainvod.request.AddToWatchParams
import net.brisator.toolidependency.vod.mainvod.request.RemoveFromWatchParams
import net.brisator.toolidependency.vod.mainvod.request.VodWatchlistParams
import net.brisator.toolidependency.vod.model.Movie
import net.brisator.toolidependency.vod.model.Series
import net.brisator.toolidependency.vod.watchlist.data.source.remote.response.WatchListIDsResponse
import net.brisator.toolidependency.vod.watchlist.params.WatchlistIDsParams

import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface WatchListAPIService {
    /**
     * Each entry of headers is sent as a request header and each entry of queryParams as a query
     * parameter; Retrofit rejects a null key or value in either map.
     */
    @POST("/mobile/vod/watchListIDs")
    fun getWatchListIDs(
        @HeaderMap headers: HashMap<String, String>,
        @QueryMap queryParams: HashMap<String, String>,
        @Body watchListIDsParams: WatchlistIDsParams
    ): Single<WatchListIDsResponse>

    /**
     * Same path and body as getSeriesWatchList; only the declared return type differs, and
     * Retrofit uses it to parse the page into Movie items.
     */
    @POST("/mobile/vod/v6/watchList")
    fun getMoviesWatchList(
        @HeaderMap headers: HashMap<String, String>,
        @QueryMap queryParams: HashMap<String, String>,
        @Body params: VodWatchlistParams
    ): Single<PagedResponse<Movie>>

    /**
     * Parses the same endpoint's page into Series items; the caller chooses between the two
     * methods, not the server.
     */
    @POST("/mobile/vod/v6/watchList")
    fun getSeriesWatchList(
        @HeaderMap headers: HashMap<String, String>,
        @QueryMap queryParams: HashMap<String, String>,
        @Body params: VodWatchlistParams
    ): Single<PagedResponse<Series>>

    @POST("/mobile/vod/addToWatchList")
    fun addToWatchList(
        @HeaderMap headers: HashMap<String, String>,
        @QueryMap queryParams: HashMap<String, String>,
        @Body params: AddToWatchParams
    ): Single<BaseResponse>

    @POST("/mobile/vod/removeFromWatchList")
    fun removeFromWatchList(
        @HeaderMap headers: HashMap<String, String>,
        @QueryMap queryParams: HashMap<String, String>,
        @Body params: RemoveFromWatchParams
    ): Single<BaseResponse>
}
