package net.brisator.toolidependency.analytics.usecase

import net.brisator.toolidependency.analytics.repository.AnalyticsRepository

class EndpointUpdateUseCase(private val basePinpointRepository: AnalyticsRepository) {
    fun updateEndpoint(
        eventName: String?,
        data: Map<String, String>
    ): Boolean {
        // A null eventName is passed on as is.
        return basePinpointRepository.recordEvent(eventName, data)
    }

}
