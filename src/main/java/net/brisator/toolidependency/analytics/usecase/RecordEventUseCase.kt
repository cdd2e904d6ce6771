/*
 * Records a named event with string attributes and numeric metrics.
 */
package net.brisator.toolidependency.analytics.usecase

import net.brisator.toolidependency.analytics.impl.PinpointRepositoryImpl
import javax.inject.Inject

/**
 * Injects the concrete PinpointRepositoryImpl because its three-argument recordEvent is not part
 * of AnalyticsRepository.
 */
class RecordEventUseCase @Inject constructor(private val basePinpointRepositoryImpl: PinpointRepositoryImpl) {

    fun recordEvent(
        eventName: String,
        attributes: HashMap<String, String>,
        metrics: HashMap<String, Double>
    ) {
        basePinpointRepositoryImpl.recordEvent(eventName, attributes, metrics)
    }
}
