/*
 * Stores a push notification token by assigning it to the pushNotificationToken property of the
 * injected user preferences.
 */
package net.brisator.toolidependency.pushnotifications.data.remote

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import javax.inject.Inject

class PNDataSource @Inject constructor(private val userPreference: UserPreferences) {

    fun saveToken(token: String) {
        userPreference.pushNotificationToken = token
    }
}
