/*
 * Keeps the last watched channel and category and a favorites list in SharedPreferences, with
 * favorite changes staged in two pending lists before they are folded into the current list. The
 * mark and unmark methods only edit the pending lists, and isFavorite reads all three lists so
 * staged changes show at once. commitPendingAdds and commitPendingRemovals each merge one pending
 * list into the current list and then empty it. Every list write goes through saveChannelIds,
 * which stores a set, so duplicates and order are not kept.
 */
package net.brisator.toolidependency.livestream.channels.data.source.local

import android.content.SharedPreferences
import net.brisator.toolidependency.core.utils.preferences.getCommaSeparated
import net.brisator.toolidependency.core.utils.preferences.putCommaSeparated
import javax.inject.Inject

class ChannelPrefs @Inject constructor(val sharedPreferences: SharedPreferences) {

    fun setCurrentChannel(channelId: String) {
        // edit().apply { } is Kotlin's scope function on the editor, and the trailing apply() is
        // Editor.apply, which updates the in-memory values at once and writes to disk in the
        // background.
        sharedPreferences.edit().apply {
            putString(LAST_WATCHED_CHANNEL_KEY, channelId)
        }.apply()
    }

    fun getCurrentChannel(): String = sharedPreferences.getString(LAST_WATCHED_CHANNEL_KEY, "") ?: ""

    fun setCurrentCategory(categoryId: String) {
        sharedPreferences.edit().apply {
            putString(LAST_WATCHED_CATEGORY_KEY, categoryId)
        }.apply()
    }

    /**
     * Falls back to "-1" when no category has been stored.
     */
    fun getCurrentCategory(): String =
        sharedPreferences.getString(LAST_WATCHED_CATEGORY_KEY, "-1") ?: "-1"

    fun saveChannelIds(
        channels: ArrayList<String>,
        key: String = CURRENT_FAVORITE
    ) {
        // Copying into a HashSet drops duplicates and order, so [a, b, a] is stored as {a, b} in
        // any order.
        val set = hashSetOf<String>().apply {
            addAll(channels)
        }
        sharedPreferences.edit().also {
            it.putCommaSeparated(key, set)
        }.apply()
    }

    fun getChannelIds(key: String = CURRENT_FAVORITE): ArrayList<String> {
        val savedPref = sharedPreferences.getCommaSeparated(key)
        return ArrayList<String>().apply { addAll(savedPref) }
    }

    /**
     * A channel counts as a favorite if it is saved or pending add, and a pending removal always
     * wins. A channel that is saved and also pending remove gives false, and a channel that is
     * only pending add gives true.
     */
    fun isFavorite(channelId: String): Boolean {
        val savedPref = sharedPreferences.getCommaSeparated(CURRENT_FAVORITE)
        val markedToAdd = getChannelIds(FAVORITES_TO_BE_ADDED)
        val markedToRemove = getChannelIds(FAVORITE_TO_BE_REMOVED)
        return (savedPref.contains(channelId) ||
                markedToAdd.contains(channelId)) &&
                !markedToRemove.contains(channelId)
    }

    fun markFavoriteToAdd(channelId: String) {
        val markedToAdd = getChannelIds(FAVORITES_TO_BE_ADDED)
        // The contains check skips the rewrite when the id is already marked, so marking twice
        // changes nothing.
        if (!markedToAdd.contains(channelId)) {
            markedToAdd.add(channelId)
            saveChannelIds(markedToAdd, FAVORITES_TO_BE_ADDED)
        }
    }

    fun markFavoriteToRemove(channelId: String) {
        val markedToRemove = getChannelIds(FAVORITE_TO_BE_REMOVED)
        if (!markedToRemove.contains(channelId)) {
            markedToRemove.add(channelId)
            saveChannelIds(markedToRemove, FAVORITE_TO_BE_REMOVED)
        }
    }

    fun isPendingAdd(channelId: String): Boolean {
        val savedPref = sharedPreferences.getCommaSeparated(FAVORITES_TO_BE_ADDED)
        return savedPref.contains(channelId)
    }

    fun isPendingRemove(channelId: String): Boolean {
        val savedPref = sharedPreferences.getCommaSeparated(FAVORITE_TO_BE_REMOVED)
        return savedPref.contains(channelId)
    }

    fun unmarkPendingRemove(channelId: String) {
        val markedToRemove = getChannelIds(FAVORITE_TO_BE_REMOVED)
        if (markedToRemove.contains(channelId)) {
            markedToRemove.remove(channelId)
            saveChannelIds(markedToRemove, FAVORITE_TO_BE_REMOVED)
        }
    }

    fun unmarkPendingAdd(channelId: String) {
        val markedToAdd = getChannelIds(FAVORITES_TO_BE_ADDED)
        if (markedToAdd.contains(channelId)) {
            markedToAdd.remove(channelId)
            saveChannelIds(markedToAdd, FAVORITES_TO_BE_ADDED)
        }
    }

    /**
     * Merges the pending adds into the saved list and then clears the pending list. The remove
     * list is left as it is, so commitPendingRemovals must be called on its own.
     */
    fun commitPendingAdds() {
        val savedPref = getChannelIds(CURRENT_FAVORITE)
        val markedToAdd = getChannelIds(FAVORITES_TO_BE_ADDED)
        savedPref.addAll(markedToAdd)
        saveChannelIds(savedPref)
        saveChannelIds(ArrayList(), FAVORITES_TO_BE_ADDED)
    }

    fun commitPendingRemovals() {
        val savedPref = getChannelIds(CURRENT_FAVORITE)
        val markedToRemove = getChannelIds(FAVORITE_TO_BE_REMOVED)
        // removeAll drops every copy of each marked id, and marked ids that are not in the saved
        // list are ignored.
        savedPref.removeAll(markedToRemove)
        saveChannelIds(savedPref)
        saveChannelIds(ArrayList(), FAVORITE_TO_BE_REMOVED)
    }

    companion object {

        const val LAST_WATCHED_CHANNEL_KEY = "CURRENT_CHANNEL"

        const val LAST_WATCHED_CATEGORY_KEY = "CURRENT_CATEGORY"

        const val CURRENT_FAVORITE = "CURRENT_FAVORITE"

        const val FAVORITES_TO_BE_ADDED = "FAVORITES_TO_BE_ADDED"

        const val FAVORITE_TO_BE_REMOVED = "FAVORITE_TO_BE_REMOVED"

    }
}
