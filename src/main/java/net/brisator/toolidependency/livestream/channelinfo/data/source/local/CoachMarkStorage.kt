package net.brisator.toolidependency.livestream.channelinfo.data.source.local

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.HashMap

// Keeps a per-user "coach mark shown" flag map, stored as JSON in the preferences.
class CoachMarkStorage constructor(private val sharedPreferences: SharedPreferences) {
    /**
     * This is false when no map is stored, the user has no entry, or the entry is false.
     */
    fun isCoachMarkShown(userId: String): Boolean {
        val cm = readCoachMarks(KEY_COACH_MARK) ?: return false
        return cm.containsKey(userId) && (cm[userId] ?: false)
    }

    /**
     * This reads, updates and rewrites the whole JSON map, so other users' flags are kept.
     */
    fun setCoachMarkShown(userId: String, isShown: Boolean) {
        var cm = readCoachMarks(KEY_COACH_MARK)
        if (null == cm) {
            cm = HashMap<String, Boolean>()
        }
        // A false value is stored as an explicit entry, not removed.
        cm.put(userId, isShown)

        val js = Gson().toJson(cm)
        sharedPreferences.edit().putString(KEY_COACH_MARK, js).apply()
    }

    private fun readCoachMarks(key: String): HashMap<String, Boolean>? {
        val js = sharedPreferences.getString(key, "")
        // CoachMarkTypeToken keeps the generic map type for Gson despite erasure.
        return Gson().fromJson(js, CoachMarkTypeToken().type) as HashMap<String, Boolean>?
    }

    companion object {
        val KEY_COACH_MARK = "COACH_MARK"
    }

    class CoachMarkTypeToken : TypeToken<HashMap<String, Boolean>>()
}
