/*
 * Declares the watch-list data contract. Remote calls return RxJava Singles for adding, removing,
 * paging titles and fetching ID lists, while the synchronous methods keep local state per VodType.
 * That state holds two kinds of list: the cached IDs known to be on the server, and pending IDs
 * queued for adding or removal until a remote call succeeds.
 */
package net.brisator.toolidependency.vod.watchlist.repository

import io.reactivex.Single
import net.brisator.toolidependency.livedata.BaseResponse
import net.brisator.toolidependency.vod.mainvod.data.source.remote.response.PagedResponse
import net.brisator.toolidependency.vod.mainvod.request.AddToWatchParams
import net.brisator.toolidependency.vod.mainvod.request.RemoveFromWatchParams
import net.brisator.toolidependency.vod.mainvod.request.VodWatchlistParams
import net.brisator.toolidependency.vod.model.Title
import net.brisator.toolidependency.vod.model.VodType
import net.brisator.toolidependency.vod.watchlist.data.source.remote.response.WatchListIDsResponse as WatchListIdsResponse
import net.brisator.toolidependency.vod.watchlist.params.WatchlistIDsParams

/**
 * Interface contains Repository operations signature.
 */
interface WatchListRepository {

    fun addToWatchList(
        headers: HashMap<String, String>,
        languageHeaders: HashMap<String, String>,
        params: AddToWatchParams
    ): Single<BaseResponse>

    fun removeFromWatchList(
        headers: HashMap<String, String>,
        languageHeaders: HashMap<String, String>,
        params: RemoveFromWatchParams
    ): Single<BaseResponse>

    fun <T : Title> getWatchList(
        headers: HashMap<String, String>,
        languageHeaders: HashMap<String, String>,
        params: VodWatchlistParams
    ): Single<PagedResponse<T>>

    fun getWatchListIds(
        headers: HashMap<String, String>,
        languageHeaders: HashMap<String, String>,
        params: WatchlistIDsParams
    ): Single<WatchListIdsResponse>


    /**
     * Callers mutate the returned list and pass it back to saveWatchListIds, so a change persists
     * only after that save.
     */
    fun getCachedWatchListIds(vodType: VodType): ArrayList<String>

    fun cacheNewlyAddedId(id: String, vodType: VodType)

    /**
     * Receives the complete cached ID list for the type: either the server's result or a list that
     * was read, modified and handed back.
     */
    fun saveWatchListIds(ids: ArrayList<String>, vodType: VodType)

    fun getWatchListToBeAddedIds(vodType: VodType): ArrayList<String>

    fun cacheNewlyRemovedId(id: String, vodType: VodType)

    fun getWatchListToBeRemovedIds(vodType: VodType): ArrayList<String>

    fun clearWatchListToBeAddedIds(vodType: VodType)

    fun clearWatchListToBeRemovedIds(vodType: VodType)

}
