/*
 * Gives the watchlist feature one entry point that splits each call between two stores. Local
 * calls go to WatchListLocalDataSource, which keeps per-ContentType id lists: the cached watchlist
 * plus the ids pending addition and removal. Network calls go unchanged to
 * WatchListRemoteDataSource, and its Singles are returned as they are. The class holds no state of
 * its own and each method is a single delegation. The order of caching an id and sending the
 * matching add or remove request is therefore up to the caller.
 */
package net.brisator.toolidependency.vod.watchlist.data.repository

import io.reactivex.Single
import net.brisator.toolidependency.livedata.BaseResponse
import net.brisator.toolidependency.vod.mainvod.data.source.remote.response.PagedResponse
import net.brisator.toolidependency.vod.mainvod.request.AddToWatchParams
import net.brisator.toolidependency.vod.mainvod.request.RemoveFromWatchParams
import net.brisator.toolidependency.vod.mainvod.request.VodWatchlistParams
import net.brisator.toolidependency.vod.model.ContentType
import net.brisator.toolidependency.vod.model.Title
import net.brisator.toolidependency.vod.watchlist.data.source.local.WatchListLocalDataSource
import net.brisator.toolidependency.vod.watchlist.data.source.remote.WatchListRemoteDataSource
import net.brisator.toolidependency.vod.watchlist.data.source.remote.response.WatchListIDsResponse
import net.brisator.toolidependency.vod.watchlist.params.WatchlistIDsParams
import net.brisator.toolidependency.vod.watchlist.repository.WatchListRepository
import javax.inject.Inject

class WatchListRepositoryImpl @Inject constructor(
    private val localDataSource: WatchListLocalDataSource,
    private val remoteDataSource: WatchListRemoteDataSource
) : WatchListRepository {

    override fun cacheNewlyAddedId(id: String, vodType: ContentType) {
        localDataSource.addWatchListId(id, vodType)
    }

    override fun cacheNewlyRemovedId(id: String, vodType: ContentType) {
        localDataSource.removeWatchListId(id, vodType)
    }

    override fun saveWatchListIds(ids: ArrayList<String>, vodType: ContentType) {
        localDataSource.addWatchListIds(ids, vodType)
    }

    /**
     * A null from the local store becomes a new empty ArrayList on each call, so callers never
     * need a null check; the two pending-id getters below follow the same rule.
     */
    override fun getCachedWatchListIds(vodType: ContentType): ArrayList<String> = localDataSource.getWatchListIds(vodType) ?: arrayListOf()
    override fun getWatchListToBeAddedIds(vodType: ContentType): ArrayList<String> = localDataSource.getAddedIds(vodType) ?: arrayListOf()
    override fun getWatchListToBeRemovedIds(vodType: ContentType): ArrayList<String> = localDataSource.getRemovedIds(vodType) ?: arrayListOf()

    /**
     * The to-be-added ids are cleared through localDataSource.clearWatchList and the to-be-removed
     * ids through clearPendingChanges; WatchListLocalDataSourceImpl maps these to
     * clearAddedWatchList and clearRemovedWatchList.
     */
    override fun clearWatchListToBeAddedIds(vodType: ContentType) = localDataSource.clearWatchList(vodType)
    override fun clearWatchListToBeRemovedIds(vodType: ContentType) = localDataSource.clearPendingChanges(vodType)

    override fun getWatchListIds(
        headers: HashMap<String, String>,
        queryParams: HashMap<String, String>,
        params: WatchlistIDsParams
    ): Single<WatchListIDsResponse> = remoteDataSource.getWatchListIDs(headers, queryParams, params)

    override fun addToWatchList(
        headers: HashMap<String, String>,
        queryParams: HashMap<String, String>,
        params: AddToWatchParams
    ): Single<BaseResponse> = remoteDataSource.addToWatchList(headers, queryParams, params)

    override fun removeFromWatchList(
        headers: HashMap<String, String>,
        queryParams: HashMap<String, String>,
        params: RemoveFromWatchParams
    ): Single<BaseResponse> = remoteDataSource.removeFromWatchList(headers, queryParams, params)

    /**
     * T is fixed by the caller and not checked here; WatchListRemoteDataSourceImpl picks movies or
     * series from params.type, so T has to agree with that choice.
     */
    override fun <T : Title> getWatchList(
        headers: HashMap<String, String>,
        queryParams: HashMap<String, String>,
        params: VodWatchlistParams
    ): Single<PagedResponse<T>> = remoteDataSource.fetchWatchList(headers, queryParams, params)
}
