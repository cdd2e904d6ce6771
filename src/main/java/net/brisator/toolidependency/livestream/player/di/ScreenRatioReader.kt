package net.brisator.toolidependency.livestream.player.di

import javax.inject.Inject
import net.brisator.toolidependency.core.common.ScaleType
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

/**
 * A stored index outside ScaleType's range throws ArrayIndexOutOfBoundsException when read.
 */
class ScreenRatioReader @Inject constructor(private val preferences: UserPreferences) {

    // The preference stores the ordinal of the selected scale type
    val screenRatio: ScaleType
        get() = ScaleType.values()[preferences.favScaleMode]
}
