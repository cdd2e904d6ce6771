/*
 * Passes a device push token to the analytics repository's setPushToken without checking or
 * changing it.
 */
package net.brisator.toolidependency.analytics.usecase

import javax.inject.Inject
import net.brisator.toolidependency.analytics.repository.AnalyticsRepository

class PushTokenUseCase @Inject constructor(private val basePinpointRepository: AnalyticsRepository) {

    fun setDeviceToken(token: String) {
        basePinpointRepository.setPushToken(token)
    }


}
