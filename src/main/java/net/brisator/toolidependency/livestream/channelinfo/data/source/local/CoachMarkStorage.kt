/*
 * Each update reads the stored map, changes one user's entry and writes the whole map back,
 * keeping other users' flags.
 */
package net.brisator.toolidependency.livestream.channelinfo.data.source.local

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.HashMap

// Keeps a per-user "coach mark shown" flag map, stored as JSON in the preferences.
class CoachMarkStorage constructor(private val sharedPreferences: SharedPreferences) {
    fun isCoachMarkShown(userId: String): Boolean {
        val coachMarks = readCoachMarks(KEY_COACH_MARK) ?: return false
        // A stored null value also counts as not shown; with {"a":true} stored, "a" gives true and
        // "b" gives false.
        return coachMarks.containsKey(userId) && (coachMarks[userId] ?: false)
    }

    fun setCoachMarkShown(userId: String, isShown: Boolean) {
        var coachMarks = readCoachMarks(KEY_COACH_MARK)
        if (null == coachMarks) {
            coachMarks = HashMap<String, Boolean>()
        }
        coachMarks.put(userId, isShown)

        val json = Gson().toJson(coachMarks)
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        sharedPreferences.edit().putString(KEY_COACH_MARK, json).apply()
    }

    private fun readCoachMarks(key: String): HashMap<String, Boolean>? {
        val json = sharedPreferences.getString(key, "")
        return Gson().fromJson(json, CoachMarkTypeToken().type) as HashMap<String, Boolean>?
    }

    companion object {
        val KEY_COACH_MARK = "COACH_MARK"
    }

    /**
     * Subclassing TypeToken keeps the HashMap<String, Boolean> type at runtime so Gson can build
     * the map.
     */
    class CoachMarkTypeToken : TypeToken<HashMap<String, Boolean>>()
}
