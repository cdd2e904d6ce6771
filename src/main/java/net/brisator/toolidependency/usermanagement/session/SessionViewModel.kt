/*
 * Gives screens the login state and a way to clear stored user data. It passes both calls straight
 * to UserPreferences and keeps no state itself.
 */
package net.brisator.toolidependency.usermanagement.session

import javax.inject.Inject
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

class SessionViewModel @Inject constructor(private val userPreference: UserPreferences) : DisposableViewModel() {

    fun isUserLoggedIn(): Boolean =
        userPreference.isLoggedIn

    fun clearUserData() =
        userPreference.clearUserData()
}
