/*
 * Defines the network operations for the watchlist: fetching the id list, adding and removing a
 * title, and fetching a paged list of full titles. Every call takes caller-built header and query
 * maps plus a request body, and returns an RxJava Single carrying the parsed response.
 */
package net.brisator.toolidependency.vod.watchlist.data.source.remote

import io.reactivex.Single
import net.brisator.toolidependency.livedata.BaseResponse
import net.brisator.toolidependency.vod.mainvod.data.source.remote.response.PagedResponse
import net.brisator.toolidependency.vod.mainvod.request.AddToWatchParams
import net.brisator.toolidependency.vod.mainvod.request.RemoveFromWatchParams
import net.brisator.toolidependency.vod.mainvod.request.VodWatchlistParams
import net.brisator.toolidependency.vod.model.Title
import net.brisator.toolidependency.vod.watchlist.data.source.remote.response.WatchListIDsResponse
import net.brisator.toolidependency.vod.watchlist.params.WatchlistIDsParams

interface WatchListRemoteDataSource {
    fun addToWatchList(
        headers: HashMap<String, String>,
        queryParams: HashMap<String, String>,
        params: AddToWatchParams
    ): Single<BaseResponse>

    fun removeFromWatchList(
        headers: HashMap<String, String>,
        queryParams: HashMap<String, String>,
        params: RemoveFromWatchParams
    ): Single<BaseResponse>

    /**
     * The caller chooses T, while implementations may return Movie or Series pages depending on
     * params, so T has to match what params select.
     */
    fun <T : Title> fetchWatchList(
        headers: HashMap<String, String>,
        queryParams: HashMap<String, String>,
        params: VodWatchlistParams
    ): Single<PagedResponse<T>>

    fun getWatchListIDs(
        headers: HashMap<String, String>,
        queryParams: HashMap<String, String>,
        watchListIDsParams: WatchlistIDsParams
    ): Single<WatchListIDsResponse>
}
