package net.brisator.toolidependency.analytics.usecase

import net.brisator.toolidependency.analytics.repository.AnalyticsRepository

class PushTokenUseCase(private val basePinpointRepository: AnalyticsRepository) {

    fun setDeviceToken(token: String) {
        // PinpointRepositoryImpl passes this on to updateDeviceToken.
        basePinpointRepository.setPushToken(token)
    }


}
