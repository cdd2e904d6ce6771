/*
 * Reads the saved stream quality index and auto-quality flag from user preferences, fetching each
 * again on every access with nothing cached.
 */
package net.brisator.toolidependency.livestream.player.di

import javax.inject.Inject
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

class PlaybackPreferenceReader @Inject constructor(private val preferences: UserPreferences) {

    val savedOptionIndex: Int
        get() = preferences.streamQuality

    val isSavedFlagEnabled: Boolean
        get() = preferences.isAutoQualitySelected
}
