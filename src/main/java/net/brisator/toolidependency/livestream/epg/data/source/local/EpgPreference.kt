/*
 * Remembers, separately for each signed-in user, a tutorial flag in SharedPreferences under the
 * key prefix, an underscore and the current user id, such as "pref_show_tutorial_42" for user 42.
 */
package net.brisator.toolidependency.livestream.epg.data.source.local

import android.content.SharedPreferences
import android.util.Log
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

class EpgPreference(
    private val sharedPreferences: SharedPreferences,
    private val userPreference: UserPreferences

) {

    companion object {
        private const val PREF_SHOW_TUTORIAL = "pref_show_tutorial"
    }

    /**
     * The user id is read on every call, so the flag lands under whichever user is current at that
     * moment; commit writes synchronously on the calling thread and its result is ignored.
     */
    fun setTutorialShown(shown: Boolean) {
        val userId = userPreference.userId

        val editor = sharedPreferences.edit()
        editor.putBoolean(PREF_SHOW_TUTORIAL + "_" + userId, shown)
        Log.v(PREF_SHOW_TUTORIAL, userId.toString() + " " + shown)
        editor.commit()
    }

    fun isTutorialShown(): Boolean {
        val userId = userPreference.userId
        Log.v(
            PREF_SHOW_TUTORIAL,
            sharedPreferences.getBoolean(PREF_SHOW_TUTORIAL + "_" + userId, true).toString()
        )
        // Returns true when nothing has been stored yet for the current user's key.
        return sharedPreferences.getBoolean(PREF_SHOW_TUTORIAL + "_" + userId, true)
    }

}
