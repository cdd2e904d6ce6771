package net.brisator.toolidependency.analytics.usecase

import net.brisator.toolidependency.analytics.impl.PinpointRepositoryImpl

/**
 * Needs the concrete class because the attribute-and-metric recordEvent is not on
 * AnalyticsRepository.
 */
class RecordEventUseCase(private val basePinpointRepositoryImpl: PinpointRepositoryImpl) {

    fun recordEvent(
        eventName: String,
        attributes: HashMap<String, String>,
        metrics: HashMap<String, Double>
    ) {
        basePinpointRepositoryImpl.recordEvent(eventName, attributes, metrics)
    }
}
