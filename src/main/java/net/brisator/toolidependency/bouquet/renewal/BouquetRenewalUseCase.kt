/*
 * Sends renewal toggle events straight to the repository. enableRenewal records
 * enable_bouquet_renewal with ToggleParam keys, and disableRenewal records disable_monthly_renewal
 * with RenewalParam keys; both key sets produce the same bouquet_id and bouquet_name attributes.
 * Neither event carries metrics.
 */
package net.brisator.toolidependency.bouquet.renewal

import net.brisator.toolidependency.analytics.impl.PinpointRepositoryImpl
import net.brisator.toolidependency.bouquet.analytics.AnalyticsEvent
import net.brisator.toolidependency.bouquet.analytics.RenewalParam
import net.brisator.toolidependency.bouquet.analytics.ToggleParam
import javax.inject.Inject

class BouquetRenewalUseCase @Inject constructor(private val repository: PinpointRepositoryImpl) {

      fun enableRenewal( bouquetId: String, bouquetName: String) {
        repository.recordEvent(
            eventName = AnalyticsEvent.TurnOn.key,
            attributes = hashMapOf<String, String>().apply {
                put(ToggleParam.BOUQUET_ID.key, bouquetId)
                put(ToggleParam.BOUQUET_NAME.key, bouquetName)
            },
            metrics = hashMapOf<String, Double>()
        )
    }

     fun disableRenewal( bouquetId: String, bouquetName: String) {
        repository.recordEvent(
            eventName = AnalyticsEvent.TurnOff.key,
            attributes = hashMapOf<String, String>().apply {
                put(RenewalParam.BOUQUET_ID.key, bouquetId)
                put(RenewalParam.BOUQUET_NAME.key, bouquetName)
            },
            metrics = hashMapOf<String, Double>()
        )
    }
}
