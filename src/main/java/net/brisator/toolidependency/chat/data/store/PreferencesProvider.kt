/*
 * Dagger module that supplies a StickersPreference to the graph, built over whichever
 * SharedPreferences instance the graph itself provides.
 */
package net.brisator.toolidependency.chat.data.store

import dagger.Module
import dagger.Provides
import android.content.SharedPreferences
import net.brisator.toolidependency.chat.emoji.prefs.StickersPreference

@Module
class PreferencesProvider {

    @Provides
    fun create(sharedPreferences: SharedPreferences): StickersPreference{
        return StickersPreference(sharedPreferences)
    }

}
