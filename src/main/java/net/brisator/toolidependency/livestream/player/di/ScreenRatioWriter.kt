/*
 * Saves the chosen ScaleType as its ordinal, which ScreenRatioReader turns back by indexing
 * ScaleType.values(). Reordering the enum therefore changes what stored values mean.
 */
package net.brisator.toolidependency.livestream.player.di

import javax.inject.Inject
import net.brisator.toolidependency.core.common.ScaleType
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

class ScreenRatioWriter @Inject constructor(private val preferences: UserPreferences) {

    fun setScreenRatio(screenRatio: ScaleType) {
        preferences.favScaleMode = screenRatio.ordinal
    }
}
