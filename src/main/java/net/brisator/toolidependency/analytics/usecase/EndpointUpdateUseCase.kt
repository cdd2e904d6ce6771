/*
 * Forwards a named data map to the repository's two-argument recordEvent and returns its Boolean
 * result unchanged.
 */
package net.brisator.toolidependency.analytics.usecase

import javax.inject.Inject
import net.brisator.toolidependency.analytics.repository.AnalyticsRepository

class EndpointUpdateUseCase @Inject constructor(private val basePinpointRepository: AnalyticsRepository) {
    fun updateEndpoint(
        eventName: String?,
        data: Map<String, String>
    ): Boolean {
        return basePinpointRepository.recordEvent(eventName, data)
    }

}
