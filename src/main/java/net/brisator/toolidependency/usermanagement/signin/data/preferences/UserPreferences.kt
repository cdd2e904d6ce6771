/*
 * Keeps per-user and per-device settings as SharedPreferences keys, and uses the database to
 * rename the user and to wipe user tables. Simple values are properties that fall back to a fixed
 * default when unset. Movie and series watch lists are comma-separated sets, each with a
 * pending-add set and a pending-remove set; adding an id to one pending set takes it out of the
 * other. clearUserData first removes every preference not on a keep list, on the calling thread,
 * then clears the database tables on a background thread.
 */
package net.brisator.toolidependency.usermanagement.signin.data.preferences

import android.content.SharedPreferences

import java.util.Locale
import java.util.concurrent.Executors

import net.brisator.toolidependency.core.utils.preferences.getCommaSeparated
import net.brisator.toolidependency.core.utils.preferences.putCommaSeparated
import net.brisator.toolidependency.core.common.DeviceType as Platform
import net.brisator.toolidependency.core.db.TooliDatabase
import net.brisator.toolidependency.firebase.environment.Environment
import net.brisator.toolidependency.subscribe.data.model.UpgradeAccountStatus
import net.brisator.toolidependency.vod.model.ContentType

/**
 * No values are cached in fields; every property reads SharedPreferences again on each access.
 */
class UserPreferences(private val sharedPreferences: SharedPreferences, private val tooliDb: TooliDatabase) {

    public var accessToken: String
        get() = sharedPreferences.getString(PREFE_ACCESS_TOKEN, "") ?: ""
        set(accessToken) {
            // commit() writes to disk before the setter returns, unlike the apply() used by most
            // other setters here.
            val editor = sharedPreferences.edit()
            editor.putString(PREFE_ACCESS_TOKEN, accessToken)
            editor.commit()
        }

    /**
     * Nothing in this class writes PREF_USER_ID, so this returns "" unless the key is set through
     * the exposed SharedPreferences.
     */
    val userId: String
        get() = sharedPreferences.getString(PREF_USER_ID, "") ?: ""

    public var language: String
        get() {
            var language = sharedPreferences.getString(LANGUAGE, "")
            // A missing or empty value falls back to the device locale's language, for example
            // "fr", and saves it through the setter. Later reads then return the same code even if
            // the locale changes, and the key survives resetPreferences.
            if (language == null || language.isEmpty()) {
                language = Locale.getDefault().language
                this.language = language!!
            }
            return language!!
        }
        set(language) {
            val editor = sharedPreferences.edit()
            editor.putString(LANGUAGE, language)
            editor.commit()
        }

    /**
     * Returns 1 when no mode has been stored.
     */
    var favScaleMode: Int
        get() = sharedPreferences.getInt(FAV_SCALE_MODE, 1)
        set(mode) = sharedPreferences.edit().run {
            putInt(FAV_SCALE_MODE, mode)
            apply()
        }

    /**
     * Returns -1 when no quality has been stored.
     */
    var streamQuality: Int
        get() = sharedPreferences.getInt(STREAM_QUALITY, -1)
        set(quality) = sharedPreferences.edit().run {
            putInt(STREAM_QUALITY, quality).apply()
        }

    var isAutoQualitySelected: Boolean
        get() = sharedPreferences.getBoolean(AUTO_QUALITY_SELECTED, false)
        set(quality) = sharedPreferences.edit().run {
            putBoolean(AUTO_QUALITY_SELECTED, quality).apply()
        }


    var platform: Platform
        get() {
            // The platform is stored by enum constant name and read back with valueOf, which
            // throws IllegalArgumentException for any string that is not a constant name. An unset
            // key gives ANDROID_MOBILE.
            val platform = sharedPreferences.getString(PLATFORM, Platform.ANDROID_MOBILE.name)
            return Platform.valueOf(platform ?: Platform.ANDROID_MOBILE.name)
        }
        set(platform) {
            val editor = sharedPreferences.edit()
            editor.putString(PLATFORM, platform.name)
            editor.apply()
        }

    var deviceId: String
        get() {
            return sharedPreferences.getString(DEVICE_ID, "") ?: ""
        }
        set(id) {
            val editor = sharedPreferences.edit()
            editor.putString(DEVICE_ID, id)
            editor.apply()
        }
    var deviceName: String
        get() {
            return sharedPreferences.getString(DEVICE_NAME, "") ?: ""
        }
        set(name) {
            val editor = sharedPreferences.edit()
            editor.putString(DEVICE_NAME, name)
            editor.apply()
        }

    var pushNotificationToken: String
        get() {
            return sharedPreferences.getString(PUSH_NOTIFICATION_TOKEN, "") ?: ""
        }
        set(token) {
            val editor = sharedPreferences.edit()
            editor.putString(PUSH_NOTIFICATION_TOKEN, token)
            editor.apply()
        }
    var userLocation: String
        get() {
            return sharedPreferences.getString(PREF_USER_LOCATION, "") ?: ""
        }
        set(userLocation) {
            val editor = sharedPreferences.edit()
            editor.putString(PREF_USER_LOCATION, userLocation)
            editor.apply()
        }
    /**
     * The names go to the database rather than to preferences, so resetPreferences leaves them
     * alone; clearUserData removes them through clearUserInfo.
     */
    fun updateUserName(fName: String, lName: String) {
        return tooliDb.userInfoDao().updateUserInfoField(fName, lName)
    }

    /**
     * Callers can read and write any key directly through this, bypassing the defaults and key
     * names used by the accessors.
     */
    fun getSharedPreferences(): SharedPreferences {
        return sharedPreferences
    }

    var environment: Environment
        get() {
            // The value is written as prefix() and read back through Environment.valueOf. The
            // round trip therefore depends on the prefix string being a name that valueOf accepts;
            // an unset key falls back to prod's prefix.
            val opd = sharedPreferences.getString(ENVIRONMENT_KEY, Environment.prod.prefix())
            return Environment.valueOf(opd?: Environment.prod.prefix())
        }
        set(environment) {
            sharedPreferences.edit().run {
                putString(ENVIRONMENT_KEY, environment.prefix())
                apply()
            }

        }

    fun setBqtToken(id: String, token: String) {
        sharedPreferences.edit().run {
            // Each id gets its own key, so id "7" is stored under "BQT_TOKEN_7". clearBqtTokens
            // finds these keys by that prefix.
            putString("BQT_TOKEN_$id", token)
            apply()
        }
    }

    fun getBqtToken(id: String): String {
        return sharedPreferences.getString("BQT_TOKEN_$id", "") ?: ""
    }

    var upgradeAccountStatus: String
        get() {
            // An unset key gives UpgradeAccountStatus.NONE_STATUS_KEY.
            return sharedPreferences.getString(UPGRADE_ACCOUNT_STATUS, UpgradeAccountStatus.NONE_STATUS_KEY) ?: UpgradeAccountStatus.NONE_STATUS_KEY
        }
        set(upgradeStatus) {
            sharedPreferences.edit().run {
                putString(UPGRADE_ACCOUNT_STATUS, upgradeStatus)
                apply()
            }

        }

    fun clearBqtTokens() {
        // All matching keys are removed through one editor, and that editor's single apply()
        // writes them all together.
        val editor = sharedPreferences.edit()
        sharedPreferences.all.keys.forEach {
            if (it.startsWith("BQT_TOKEN_")) {
                editor.remove(it)
            }
        }
        editor.apply()
    }

    fun setBqtETag(id: String, etag: String) {
        // No separator is placed between the prefix and the id, so id "7" becomes "BQT_E_TAG7";
        // clearBqtETags matches that prefix.
        sharedPreferences.edit().putString("BQT_E_TAG$id", etag).apply()
    }

    fun getBqtETag(id: String): String {
        return sharedPreferences.getString("BQT_E_TAG$id", "") ?: ""
    }

    fun removeBqtETag(id: String) {
        sharedPreferences.edit().remove("BQT_E_TAG$id").apply()
    }

    fun clearBqtETags() {
        val editor = sharedPreferences.edit()
        sharedPreferences.all.keys.forEach {
            if (it.startsWith("BQT_E_TAG")) {
                editor.remove(it)
            }
        }
        editor.apply()
    }

    fun setVodQuality(quality: Int?) {
        // The first apply is Kotlin's scope function and the second is Editor.apply(). A null
        // quality adds no change, so the stored value stays as it was.
        sharedPreferences.edit().apply {
            quality?.let { putInt(VOD_QUALITY, quality) }
        }.apply()
    }

    fun getVodQuality(): Int {
        // Returns 0 when no quality has been stored.
        return sharedPreferences.getInt(VOD_QUALITY, 0)
    }


    fun setVodSubtitle(subtitle: String?) {
        sharedPreferences.edit().run {
            // Per SharedPreferences.Editor, putString with null removes the key, so getVodSubtitle
            // then returns null.
            putString(VOD_SUBTITLE, subtitle)
            apply()
        }
    }

    fun getVodSubtitle(): String? {
        return sharedPreferences.getString(VOD_SUBTITLE, null)
    }

    fun setVodAudio(audio: String?) {
        sharedPreferences.edit().run {
            // As with the subtitle, passing null removes the key.
            putString(VOD_AUDIO, audio)
            apply()
        }
    }

    fun getVodAudio(): String? {
        return sharedPreferences.getString(VOD_AUDIO, null)
    };

    /**
     * The id goes into the pending-add set and out of the pending-remove set; any type other than
     * MOVIE uses the series keys. With added {a} and removed {b, c}, adding "b" gives added {a, b}
     * and removed {c}. Each set is written with commit() through its own editor, so the two writes
     * are separate.
     */
    fun addToWatchList(id: String, type: ContentType) {
        val addedTagList: String;
        val removeTagList: String;
        if (type == ContentType.MOVIE) {
            addedTagList = WATCH_LIST_MOVIES_T0_BE_ADDED
            removeTagList = WATCH_LIST_MOVIES_T0_BE_REMOVED
        } else {
            addedTagList = WATCH_LIST_SERIES_T0_BE_ADDED
            removeTagList = WATCH_LIST_SERIES_T0_BE_REMOVED
        }
        sharedPreferences.getCommaSeparated(addedTagList).apply {
            add(id)
            val editor = sharedPreferences.edit()
            editor.putCommaSeparated(addedTagList, toHashSet()).commit()
        }

        sharedPreferences.getCommaSeparated(removeTagList).apply {
            remove(id)
            val editor = sharedPreferences.edit()
            editor.putCommaSeparated(removeTagList, toHashSet()).commit()
        }
    }

    /**
     * This mirrors addToWatchList: the id moves into the pending-remove set and out of the
     * pending-add set. These writes use apply() instead of commit().
     */
    fun addToRemovedList(id: String, type: ContentType) {
        val addedTagList: String;
        val removeTagList: String;
        if (type == ContentType.MOVIE) {
            addedTagList = WATCH_LIST_MOVIES_T0_BE_ADDED
            removeTagList = WATCH_LIST_MOVIES_T0_BE_REMOVED
        } else {
            addedTagList = WATCH_LIST_SERIES_T0_BE_ADDED
            removeTagList = WATCH_LIST_SERIES_T0_BE_REMOVED
        }
        sharedPreferences.getCommaSeparated(removeTagList).apply {
            add(id)
            val editor = sharedPreferences.edit()
            editor.putCommaSeparated(removeTagList, toHashSet()).apply()
        }
        sharedPreferences.getCommaSeparated(addedTagList).apply {
            remove(id)
            val editor = sharedPreferences.edit()
            editor.putCommaSeparated(addedTagList, toHashSet()).apply()
        }
    }

    /**
     * The stored list is replaced outright by ids. Because it is written as a HashSet, duplicates
     * collapse to one entry and the order of ids is lost.
     */
    fun setWatchList(ids: ArrayList<String>, type: ContentType) {
        val tag: String
        if (type == ContentType.MOVIE) {
            tag = WAtCH_LIST_MOVIES
        } else {
            tag = WAtCH_LIST_SERIES

        }

        sharedPreferences.getCommaSeparated(tag).apply {
            clear()
            addAll(ids)
            val editor = sharedPreferences.edit()
            editor.putCommaSeparated(tag, toHashSet()).apply()
        }
    }

    fun clearAddedWatchList(vodType: ContentType) {
        val tag: String

        if (vodType == ContentType.MOVIE) {
            tag = WATCH_LIST_MOVIES_T0_BE_ADDED
        } else {
            tag = WATCH_LIST_SERIES_T0_BE_ADDED
        }
        // An empty set is written, rather than the key being removed.
        sharedPreferences.getCommaSeparated(tag).apply {
            clear()
            val editor = sharedPreferences.edit()
            editor.putCommaSeparated(tag, toHashSet()).apply()
        }
    }

    fun clearRemovedWatchList(vodType: ContentType) {
        val tag: String
        if (vodType == ContentType.MOVIE) {
            tag = WATCH_LIST_MOVIES_T0_BE_REMOVED
        } else {
            tag = WATCH_LIST_SERIES_T0_BE_REMOVED
        }
        sharedPreferences.getCommaSeparated(tag).apply {
            clear()
            val editor = sharedPreferences.edit()
            editor.putCommaSeparated(tag, toHashSet()).apply()
        }
    }

    fun getAddedWatchList(vodType: ContentType): ArrayList<String> {
        val tag: String
        if (vodType == ContentType.MOVIE) {
            tag = WATCH_LIST_MOVIES_T0_BE_ADDED
        } else {
            tag = WATCH_LIST_SERIES_T0_BE_ADDED
        }
        // Null or empty entries come back as "". The order follows the stored set, not the order
        // in which ids were added.
        return ArrayList(sharedPreferences.getCommaSeparated(tag).map { if (it.isNullOrEmpty()) "" else it })
    }

    fun getRemovedWatchList(vodType: ContentType): ArrayList<String> {
        val tag: String
        if (vodType == ContentType.MOVIE) {
            tag = WATCH_LIST_MOVIES_T0_BE_REMOVED
        } else {
            tag = WATCH_LIST_SERIES_T0_BE_REMOVED
        }
        return ArrayList(sharedPreferences.getCommaSeparated(tag).map { if (it.isNullOrEmpty()) "" else it });
    }

    fun getWatchList(type: ContentType): ArrayList<String> {
        val tag: String
        if (type == ContentType.MOVIE) {
            tag = WAtCH_LIST_MOVIES
        } else {
            tag = WAtCH_LIST_SERIES
        }
        // Unlike the pending lists, this mapping only checks for empty entries.
        return ArrayList(sharedPreferences.getCommaSeparated(tag).map { if (it.isEmpty()) "" else it })
    }


    fun incrementUnreadNotifications() {
        sharedPreferences.edit().apply {
            // The current count, 0 when unset, is read and then stored plus one, so the first call
            // after a clear stores 1.
            putInt(UN_READ_NOTIFICATIONS_COUNT, getUnreadNotificationsCount() + 1)
        }.apply()
    }

    fun getUnreadNotificationsCount(): Int {
        return sharedPreferences.getInt(UN_READ_NOTIFICATIONS_COUNT, 0);
    }

    fun clearUnreadNotifications() {
        sharedPreferences.edit().apply {
            putInt(UN_READ_NOTIFICATIONS_COUNT, 0)
        }.apply()
    }

    public var currentDatabaseVersion: Int
        get() = sharedPreferences.getInt(CURRENT_DATABASE_VERSION, 0)
        set(databaseVersion) {
            val editor = sharedPreferences.edit()
            editor.putInt(CURRENT_DATABASE_VERSION, databaseVersion)
            editor.commit()
        }

    public fun setChatUser(chatUser: String) {
        val editor = sharedPreferences.edit()
        editor.putString(CHAT_USER, chatUser)
        editor.apply()
    }

    val isLoggedIn: Boolean
        get() {
            // An absent key reads as "", so the user counts as signed in only while a non-empty
            // token is stored. resetPreferences removes this key.
            return sharedPreferences.getString(PREFE_ACCESS_TOKEN, "") != ""
        }

    fun clearUserData() {
        resetPreferences()
        // The preferences are already gone when the database work starts. shutdown() lets the
        // submitted task finish but does not wait for it, so this method returns before the tables
        // are cleared.
        val executor = Executors.newSingleThreadExecutor()
        executor.submit {
            tooliDb.channelFavoriteDao().clearGenres()
            tooliDb.userInfoDao().clearUserInfo()
            tooliDb.userPreferencesDao().clearUserSettings()
            tooliDb.accountDao().clearAccount()
            tooliDb.channelDao().clearBouquets()
            tooliDb.channelListDao().clearChannels()
        }
        executor.shutdown()

    }

    // Removes every preference except the device-wide settings that survive a sign-out.
    private fun resetPreferences() {
        for (prefToReset in sharedPreferences.all.entries) {
            // The tutorial keys are matched with contains(), so any key that includes
            // "pref_show_tutorial" is kept; every other key is compared exactly.
            if (prefToReset.key != "versionName"
                    && prefToReset.key != "PREF_KEY_STICKERS"
                    && prefToReset.key != "PREF_KEY_RECENT_STICKERS"
                    && prefToReset.key != "PREF_KEY_UPDATED_SINCE_STICKERS"
                    && !prefToReset.key.contains("pref_show_tutorial")
                    && prefToReset.key != LANGUAGE
                    && prefToReset.key != FAV_SCALE_MODE
                    && prefToReset.key != COACH_MARK
                    && prefToReset.key != PUSH_NOTIFICATION_TOKEN
                    && prefToReset.key != DEVICE_NAME
                    && prefToReset.key != DEVICE_ID
                    && prefToReset.key != PREF_USER_LOCATION
                    && prefToReset.key != ENVIRONMENT_KEY
                    && prefToReset.key != "isFirstTimeToViewBouquetsInMenu"
                    && prefToReset.key != "isFirstTimeToViewMyBouquetsBtn"
            ) {
                // Each removal uses its own editor and commit(), so every removed key costs one
                // synchronous disk write.
                sharedPreferences.edit().remove(prefToReset.key).commit()
            }
        }
    }

    /**
     * These strings are the keys already stored on devices. Changing one, including the mixed case
     * of the watch-list keys, leaves existing values under the old key unread.
     */
    companion object {
        val PREFE_ACCESS_TOKEN = "PREFE_ACCESS_TOKEN"
        private val PREF_USER_ID = "PREF_USER_ID"

        private val LANGUAGE = "language"
        private val CHAT_USER = "CHAT_USER"

        private val PLATFORM = "PLATFORM_NAME"
        private val DEVICE_ID = "DEVICE_ID"
        private val DEVICE_NAME = "DEVICE_NAME"
        private val PUSH_NOTIFICATION_TOKEN = "PUSH_NOTIFICATION_TOKEN"

        private val CURRENT_DATABASE_VERSION = "CURRENT_DATABASE_VERSION"
        private const val FAV_SCALE_MODE = "FAV_SCALE_MODE"
        private const val COACH_MARK = "COACH_MARK"
        private const val PREF_USER_LOCATION = "PREF_USER_LOCATION"
        private const val STREAM_QUALITY = "STREAM_QUALITY"
        private const val ENVIRONMENT_KEY = "environment"
        private const val UPGRADE_ACCOUNT_STATUS = "UPGRADE_ACCOUNT_STATUS"
        private const val VOD_QUALITY = "VOD_QUALITY"
        private const val VOD_SUBTITLE = "VOD_SUBTITLE"
        private const val VOD_AUDIO = "VOD_AUDIO"
        private const val UN_READ_NOTIFICATIONS_COUNT = "UN_READ_NOTIFICATIONS_COUNT"
        private const val WAtCH_LIST_MOVIES = "WAtCH_LIST_MOVIES"
        private const val WAtCH_LIST_SERIES = "WAtCH_LIST_SERIES"
        private const val WATCH_LIST_MOVIES_T0_BE_ADDED = "WATCH_LIST_MOVIES_T0_BE_ADDED"
        private const val WATCH_LIST_SERIES_T0_BE_ADDED = "WATCH_LIST_SERIES_T0_BE_ADDED"
        private const val WATCH_LIST_MOVIES_T0_BE_REMOVED = "WATCH_LIST_MOVIES_T0_BE_REMOVED"
        private const val WATCH_LIST_SERIES_T0_BE_REMOVED = "WATCH_LIST_SERIES_T0_BE_REMOVED"

        private const val AUTO_QUALITY_SELECTED = "AUTO_QUALITY_SELECTED"
    }
}
