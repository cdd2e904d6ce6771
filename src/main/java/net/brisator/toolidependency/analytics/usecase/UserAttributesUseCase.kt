/*
 * Gives callers one entry point for user profile updates, sending full attribute sets, the
 * language and the location to matching setters on the injected AnalyticsRepository.
 */
package net.brisator.toolidependency.analytics.usecase

import javax.inject.Inject
import net.brisator.toolidependency.analytics.model.AddUserAttributesParams
import net.brisator.toolidependency.analytics.model.LocationAttributesParams
import net.brisator.toolidependency.analytics.repository.AnalyticsRepository

class UserAttributesUseCase @Inject constructor(private val basePinpointRepository: AnalyticsRepository) {
    fun addUserAttributes(addUserAttributesParams: AddUserAttributesParams) {
        basePinpointRepository.setUserAttributes(addUserAttributesParams)
    }

    fun setLanguage(language: String) {
        basePinpointRepository.setLanguage(language)
    }

    /**
     * Location can be updated on its own here, apart from the copy nested in
     * AddUserAttributesParams.
     */
    fun setLocationAttributes(locationAttributesParams: LocationAttributesParams) {
        basePinpointRepository.setUserLocation(locationAttributesParams)
    }
}
