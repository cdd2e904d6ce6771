/*
 * Routes an add-on status change to the matching renewal analytics call: ENABLE goes to
 * enableRenewal and DISABLE to disableRenewal on the injected use case, each with the same bouquet
 * id and name. No state is kept beyond the use case reference.
 */
package net.brisator.toolidependency.addons.analytics

import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.bouquet.renewal.BouquetRenewalUseCase
import net.brisator.toolidependency.marketplace.userbouquetaddons.model.AddonStatus
import javax.inject.Inject

class UserBouquetAddonsTracker @Inject constructor(private val userAddonsEventsUseCase: BouquetRenewalUseCase) : DisposableViewModel() {
    fun trackAction(action: AddonStatus, bouquetId: String, bouquetName: String) {
        // With no else branch, a new AddonStatus constant must be handled here before this
        // compiles.
        when (action) {
            AddonStatus.ENABLE -> trackEnable(bouquetId = bouquetId, bouquetName = bouquetName)
            AddonStatus.DISABLE -> trackDisable(bouquetId = bouquetId, bouquetName = bouquetName)
        }
    }

    private fun trackEnable(bouquetId: String, bouquetName: String) {
        userAddonsEventsUseCase.enableRenewal(
            bouquetId = bouquetId,
            bouquetName = bouquetName
        )
    }

    private fun trackDisable(bouquetId: String, bouquetName: String) {
        userAddonsEventsUseCase.disableRenewal(
            bouquetId = bouquetId,
            bouquetName = bouquetName
        )
    }
}
