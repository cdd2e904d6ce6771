/*
 * Persists the version name under a single SharedPreferences key and reads it back.
 */
package net.brisator.toolidependency.core.store.provider

import android.content.SharedPreferences
import javax.inject.Inject

class VersionPreferences @Inject constructor(private val sharedPreferences: SharedPreferences) {
    companion object {
        const val KEY_VERSION_NAME = "versionName"
    }

    /**
     * commit writes synchronously and reports success, unlike apply.
     */
    fun saveVersionName(versionNum: String): Boolean {
        return sharedPreferences
            .edit()
            .putString(KEY_VERSION_NAME, versionNum)
            .commit()
    }

    /**
     * Yields "-1" if nothing was saved.
     */
    fun loadVersionName(): String {
        return sharedPreferences.getString(KEY_VERSION_NAME, "-1")!!
    }
}
