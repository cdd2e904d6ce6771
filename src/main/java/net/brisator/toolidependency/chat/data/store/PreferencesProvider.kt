package net.brisator.toolidependency.chat.data.store

import android.content.SharedPreferences
import net.brisator.toolidependency.chat.emoji.prefs.StickersPreference

class PreferencesProvider {

    /**
     * Each call wraps the given preferences in a new StickersPreference.
     */
    fun create(sharedPreferences: SharedPreferences): StickersPreference{
        return StickersPreference(sharedPreferences)
    }

}
