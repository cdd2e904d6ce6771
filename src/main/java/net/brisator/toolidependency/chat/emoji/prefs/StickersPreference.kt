/*
 * Keeps three strings in SharedPreferences: the sticker list, the recent list and the last sticker
 * sync time. A missing value reads as an empty string. Each write uses apply, so reads see the new
 * value at once while the disk write happens in the background.
 */
package net.brisator.toolidependency.chat.emoji.prefs

import android.content.SharedPreferences

class StickersPreference(private val sharedPreferences: SharedPreferences) {

    var stickers: String
        get() = sharedPreferences.getString(PREF_KEY_STICKERS, "") ?: ""
        set(stickersList) {
            val editor = sharedPreferences.edit()
            editor.putString(PREF_KEY_STICKERS, stickersList)
            editor.apply()
        }

    var recentStickers: String
        get() = sharedPreferences.getString(PREF_KEY_RECENT_STICKERS, "") ?: ""
        set(stickersList) {
            val editor = sharedPreferences.edit()
            editor.putString(PREF_KEY_RECENT_STICKERS, stickersList)
            editor.apply()
        }

    /**
     * Overwrites the stored sync time; an empty string here makes the next load send no
     * updatedSince.
     */
    fun setUpdatedTimeSinceForStickers(dateString: String) {
        val editor = sharedPreferences.edit()
        editor.putString(PREF_KEY_UPDATED_SINCE_STICKERS, dateString)
        editor.apply()
    }

    fun getUpdatedTimeSinceForStickers(): String {
        return sharedPreferences.getString(PREF_KEY_UPDATED_SINCE_STICKERS, "") ?: ""
    }

    companion object {
        private const val PREF_KEY_RECENT_STICKERS = "PREF_KEY_RECENT_STICKERS"
        private const val PREF_KEY_STICKERS = "PREF_KEY_STICKERS"
        private const val PREF_KEY_UPDATED_SINCE_STICKERS = "PREF_KEY_UPDATED_SINCE_STICKERS"
    }
}
