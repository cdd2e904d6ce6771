/*
 * Clears the user data kept in preferences, giving callers one step to wipe it.
 */
package net.brisator.toolidependency.usermanagement.signup.verification.domain.usecase

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

class ClearUserTokenUseCase(private val userPreference: UserPreferences) {
    fun clear(){
        userPreference.clearUserData()
    }
}
