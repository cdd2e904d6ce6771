/*
 * Implements the remote watchlist source by forwarding each call to the Retrofit-declared
 * WatchListAPIService with the same headers, query map and body. The one decision made here is in
 * fetchWatchList, which reads params.type to pick between the movies and series methods. Both
 * methods post to the same path but are parsed into different element types, and the result is
 * then widened to the caller's generic T.
 */
package net.brisator.toolidependency.vod.watchlist.data.source.remote

import io.reactivex.Single
import net.brisator.toolidependency.livedata.BaseResponse
import net.brisator.toolidependency.vod.mainvod.data.source.remote.response.PagedResponse
import net.brisator.toolidependency.vod.mainvod.request.AddToWatchParams
import net.brisator.toolidependency.vod.mainvod.request.RemoveFromWatchParams
import net.brisator.toolidependency.vod.mainvod.request.VodWatchlistParams
import net.brisator.toolidependency.vod.model.ContentType
import net.brisator.toolidependency.vod.model.Title
import net.brisator.toolidependency.vod.watchlist.data.source.remote.network.WatchListAPIService
import net.brisator.toolidependency.vod.watchlist.data.source.remote.response.WatchListIDsResponse
import net.brisator.toolidependency.vod.watchlist.params.WatchlistIDsParams
import javax.inject.Inject

class WatchListRemoteDataSourceImpl @Inject constructor(private val watchListAPIService: WatchListAPIService) : WatchListRemoteDataSource {
    override fun getWatchListIDs(
        headers: HashMap<String, String>,
        queryParams: HashMap<String, String>,
        watchListIDsParams: WatchlistIDsParams
    ): Single<WatchListIDsResponse> =
        watchListAPIService.getWatchListIDs(headers, queryParams, watchListIDsParams)

    override fun addToWatchList(
        headers: HashMap<String, String>,
        queryParams: HashMap<String, String>,
        params: AddToWatchParams
    ): Single<BaseResponse> =
        watchListAPIService.addToWatchList(headers, queryParams, params)

    override fun removeFromWatchList(
        headers: HashMap<String, String>,
        queryParams: HashMap<String, String>,
        params: RemoveFromWatchParams
    ): Single<BaseResponse> =
        watchListAPIService.removeFromWatchList(headers, queryParams, params)

    override fun <T : Title> fetchWatchList(
        headers: HashMap<String, String>,
        queryParams: HashMap<String, String>,
        params: VodWatchlistParams
    ): Single<PagedResponse<T>> {

        // The casts to Single<PagedResponse<T>> are unchecked because generics are erased at
        // runtime, so the caller must pass a T that matches the branch taken.
        val castedResponse: Single<PagedResponse<T>>

        // Movies and series share one endpoint; the content type picks the response model.
        if (params.type == ContentType.MOVIE.name) {
            // Reached only when params.type equals ContentType.MOVIE.name, the exact string
            // "MOVIE", so the items are parsed as Movie.
            castedResponse = watchListAPIService.getMoviesWatchList(headers, queryParams, params)
                as Single<PagedResponse<T>>
        } else {
            // Every other value, such as "SERIES" or a lower-case "movie", lands here and the
            // items are parsed as Series.
            castedResponse = watchListAPIService.getSeriesWatchList(headers, queryParams, params)
                as Single<PagedResponse<T>>
        }

        return castedResponse
    }
}
