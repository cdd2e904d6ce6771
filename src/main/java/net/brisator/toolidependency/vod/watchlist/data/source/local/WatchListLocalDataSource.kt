/*
 * Declares the per-ContentType local store for watchlist ids: a full cached id list plus separate
 * lists of ids pending addition and removal, with getters that may return null.
 */
package net.brisator.toolidependency.vod.watchlist.data.source.local

import net.brisator.toolidependency.vod.model.ContentType

interface WatchListLocalDataSource {
    fun getWatchListIds(vodType: ContentType): ArrayList<String>?
    fun addWatchListId(id: String, vodType: ContentType)
    fun addWatchListIds(ids: ArrayList<String>, vodType: ContentType)
    fun removeWatchListId(id: String, vodType: ContentType)
    fun clearWatchList(vodType: ContentType)
    fun clearPendingChanges(vodType: ContentType)
    fun getAddedIds(vodType: ContentType): ArrayList<String>?
    fun getRemovedIds(vodType: ContentType): ArrayList<String>?
}
