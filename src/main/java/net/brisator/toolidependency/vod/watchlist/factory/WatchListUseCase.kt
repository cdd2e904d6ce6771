package net.brisator.toolidependency.vod.watchlist.factory

import io.reactivex.Completable
import io.reactivex.Single
import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.livedata.BaseResponse
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.vod.mainvod.data.source.remote.response.PagedResponse
import net.brisator.toolidependency.vod.mainvod.request.AddToWatchParams
import net.brisator.toolidependency.vod.mainvod.request.RemoveFromWatchParams
import net.brisator.toolidependency.vod.mainvod.request.VodWatchlistParams
import net.brisator.toolidependency.vod.model.Title
import net.brisator.toolidependency.vod.model.VodType
import net.brisator.toolidependency.vod.watchlist.params.WatchlistIDsParams
import net.brisator.toolidependency.vod.watchlist.repository.WatchListRepository
import javax.inject.Inject

/**
 * Holds the device caches of watch-list ids per type, and the queues of ids added or removed on
 * the device that still have to be sent. Each remote call rebuilds its headers from user
 * preferences, so a changed preference applies to the next request.
 */
class WatchListUseCase @Inject constructor(
    private val repository: WatchListRepository,
    private val userPreference: UserPreferences) {

    /**
     * Cache newly added on device webId
     * @param id cached webId
     */
    fun addToWatchList(id: String, vodType: VodType) {
        repository.cacheNewlyAddedId(id, vodType)
    }

    /**
     * Cache newly removed on device titleID.
     * @param id cached webId
     */
    fun removeFromWatchList(id: String, vodType: VodType) {
        repository.cacheNewlyRemovedId(id, vodType)
    }

    /**
     * Check if titleID is already in watchList
     * @param vodId titleID
     * @return true if in watchList else false.
     */
    fun isInWatchList(vodId: String, vodType: VodType?): Boolean {
        // A null type is looked up in the movie cache.
        val cachedIds = repository.getCachedWatchListIds(vodType ?: VodType.MOVIE)
        for (id in cachedIds) {
            if (vodId == id) return true
        }
        return false
    }

    /**
     * Get webIds Stored on device.
     * @return ids
     */
    fun getWatchListToBeAddedIds(vodType: VodType): ArrayList<String> {
        return repository.getWatchListToBeAddedIds(vodType)
    }

    /**
     * Get webIds Stored on device.
     * @return ids
     */
    fun getWatchListToBeRemovedIds(vodType: VodType): ArrayList<String> {
        return repository.getWatchListToBeRemovedIds(vodType)
    }

    /**
     * Clear webIds Stored on device.
     */
    fun clearWatchListToBeAddedIds(vodType: VodType) {
        repository.clearWatchListToBeAddedIds(vodType)
    }

    /**
     * Clear webIds Stored on device.
     */
    fun clearWatchListToBeRemovedIds(vodType: VodType) {
        repository.clearWatchListToBeRemovedIds(vodType)
    }

    /**
     * Add webId to cached list
     * @param vodType type
     * @param titleIDs webIds
     */
    fun cacheNewlyAddedWatchListIDs(vodType: VodType, titleIDs: ArrayList<String>) {
        // Reads the whole cached list for this type, appends the ids, and writes the merged list
        // back as a whole.
        val cachedTitleIDs = repository.getCachedWatchListIds(vodType)
        cachedTitleIDs.addAll(titleIDs)
        repository.saveWatchListIds(cachedTitleIDs, vodType)
    }

    /**
     * Remove webIds cached list
     * @param vodType type - [VodType]
     * @param titleIDs webIds - as [ArrayList]
     */
    fun deleteNewlyRemovedWatchListIDs(vodType: VodType, titleIDs: ArrayList<String>) {
        val cachedWatchListIds = repository.getCachedWatchListIds(vodType)
        // removeAll drops every occurrence of each given id. Ids that are not cached are ignored.
        cachedWatchListIds.removeAll(titleIDs)
        repository.saveWatchListIds(cachedWatchListIds, vodType)
    }

    /**
     * Calls repository add to watchlist method remotely.
     *
     * @param cachedList to be added remotely
     * @param vodType series/Movie
     */
    fun addToWatchList(cachedList: ArrayList<String>, vodType: VodType): Single<BaseResponse> {
        // Both maps are built per call. The language map is passed as its own argument rather than
        // merged into the headers.
        val headers = HeaderFactory.buildHeaders(userPreference)
        val languageHeaders = HeaderFactory.buildLanguageHeaders(userPreference)
        val body = AddToWatchParams(cachedList, vodType)
        return repository.addToWatchList(headers, languageHeaders, body)
    }

    /**
     * Calls repository remove from watchList method remotely.
     *
     * @param cachedList contain ids to be removed remotely
     * @param vodType series/Movie
     */
    fun removeFromWatchList(cachedList: ArrayList<String>, vodType: VodType): Single<BaseResponse> {
        val headers = HeaderFactory.buildHeaders(userPreference)
        val languageHeaders = HeaderFactory.buildLanguageHeaders(userPreference)
        val body = RemoveFromWatchParams(cachedList, vodType)
        return repository.removeFromWatchList(headers, languageHeaders, body)
    }

    /**
     * Used to fetch titles from watchlist.
     *
     * @param vodWatchlistParams contains needed request params.
     */
    fun <T : Title> getWatchListPage(vodWatchlistParams: VodWatchlistParams): Single<PagedResponse<T>> {
        val headers = HeaderFactory.buildHeaders(userPreference)
        val languageHeaders = HeaderFactory.buildLanguageHeaders(userPreference)
        return repository.getWatchList(headers, languageHeaders, vodWatchlistParams)
    }

    /**
     * Fetches watchList ids and save result on local data source.
     * @param vodType series/Movie
     */
    fun syncWatchListCache(vodType: VodType): Completable {
        val headers = HeaderFactory.buildHeaders(userPreference)
        val queryParams = HeaderFactory.buildLanguageHeaders(userPreference)
        // The server receives the enum constant name, such as "MOVIE" or "SERIES".
        val bodyParam = WatchlistIDsParams(vodType.name)
        // On success the server's id list is saved for this type. ignoreElement hides the
        // response, so callers see only completion or the error. On failure nothing is saved.
        return repository.getWatchListIds(headers, queryParams, bodyParam)
            .doOnSuccess { repository.saveWatchListIds(it.result ?: arrayListOf(), vodType) }
            .ignoreElement()
    }
}
