/*
 * Base for analytics trackers: subclasses report events through sendEvent, which forwards them to
 * RecordEventUseCase.
 */
package net.brisator.toolidependency.analytics.handler

import net.brisator.toolidependency.analytics.usecase.RecordEventUseCase
import net.brisator.toolidependency.base.DisposableViewModel

abstract class BaseAnalyticsEventTracker(private val sendAnalyticsEventUseCase: RecordEventUseCase): DisposableViewModel() {


   protected fun sendEvent(eventName:String,attributes:HashMap<String, String>,metrics:HashMap<String, Double> = hashMapOf()){
        // Metrics default to empty and are copied into a new HashMap, so the use case never holds
        // the caller's map.
        this.sendAnalyticsEventUseCase.recordEvent(eventName,attributes,HashMap(metrics.entries.associate { it.key to it.value }))    }
}
