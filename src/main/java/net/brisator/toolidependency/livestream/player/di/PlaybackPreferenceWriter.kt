/*
 * Writes the stream quality index and auto-quality flag straight into user preferences, mirroring
 * PlaybackPreferenceReader, and does not check the index.
 */
package net.brisator.toolidependency.livestream.player.di

import javax.inject.Inject
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

class PlaybackPreferenceWriter @Inject constructor(private val preferences: UserPreferences) {
    fun setSavedOptionIndex(index: Int) {
        preferences.streamQuality = index
    }

    fun setSavedFlag(enabled: Boolean) {
        preferences.isAutoQualitySelected = enabled
    }
}
