/*
 * Backs the local watchlist store with UserPreferences, passing each id and ContentType straight
 * through with no state or checks of its own.
 */
package net.brisator.toolidependency.vod.watchlist.data.source.local

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.vod.model.ContentType
import javax.inject.Inject

class WatchListLocalDataSourceImpl @Inject constructor(private val userPreferences: UserPreferences) : WatchListLocalDataSource {

    override fun addWatchListId(id: String, vodType: ContentType) = userPreferences.addToWatchList(id, vodType)
    /**
     * Removal is delegated to addToRemovedList, the counterpart of getRemovedWatchList and
     * clearRemovedWatchList below, and not to a call on the list that getWatchList reads.
     */
    override fun removeWatchListId(id: String, vodType: ContentType) = userPreferences.addToRemovedList(id, vodType)

    /**
     * setWatchList receives the whole list in one call, while addWatchListId adds a single id
     * through addToWatchList.
     */
    override fun addWatchListIds(ids: ArrayList<String>, vodType: ContentType) = userPreferences.setWatchList(ids, vodType)
    override fun clearWatchList(vodType: ContentType)  = userPreferences.clearAddedWatchList(vodType)
    override fun clearPendingChanges(vodType: ContentType)  = userPreferences.clearRemovedWatchList(vodType)
    override fun getAddedIds(vodType: ContentType): ArrayList<String>? = userPreferences.getAddedWatchList(vodType)
    override fun getRemovedIds(vodType: ContentType): ArrayList<String>? = userPreferences.getRemovedWatchList(vodType)
    override fun getWatchListIds(vodType: ContentType) = userPreferences.getWatchList(vodType)
}
