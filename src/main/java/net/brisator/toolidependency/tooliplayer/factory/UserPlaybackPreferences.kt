package net.brisator.toolidependency.tooliplayer.factory

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import javax.inject.Inject

/**
 * This class holds no state of its own. Each getter reads through UserPreferences at call time,
 * and every setter accepts null.
 */
class UserPlaybackPreferences @Inject constructor(private val userPreference: UserPreferences) {

    /**
     * Set selected quality
     *
     */
    fun setVODQuality(speed: Int?) = userPreference.setVodQuality(speed)

    /**
     * Get selected quality
     *
     */
    fun getVODQuality() = userPreference.getVodQuality()

    /**
     * Set preferred audio language
     *
     */
    fun setPreferredAudioLanguage(language: String?) = userPreference.setVodSubtitle(language)

    /**
     * Get preferred audio language
     *
     */
    fun getPreferredAudioLanguage() = userPreference.getVodSubtitle()

    /**
     * Set preferred subtitle language
     *
     */
    fun setPreferredSubtitleLanguage(language: String?) = userPreference.setVodAudio(language)

    /**
     * Get preferred subtitle language
     *
     */
    fun getPreferredSubtitleLanguage() = userPreference.getVodAudio()


}
