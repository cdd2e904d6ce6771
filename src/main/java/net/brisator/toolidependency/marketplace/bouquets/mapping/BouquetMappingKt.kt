/*
 * Turns bouquet add-ons from the server into UI models, one field for field. For a list, it
 * chooses between the subscribed and the plain display type for each item.
 */
package net.brisator.toolidependency.marketplace.bouquets.mapping

import net.brisator.toolidependency.marketplace.bouquets.data.remote.model.BouquetAddOn
import net.brisator.toolidependency.marketplace.bouquets.presentation.model.BouquetAddOnUIModel
import net.brisator.toolidependency.marketplace.bouquets.presentation.type.BouquetDisplayType

fun BouquetAddOn.mapToUI(viewState: BouquetDisplayType = BouquetDisplayType.ADD_ON): BouquetAddOnUIModel {
    return BouquetAddOnUIModel(
        id,
        name,
        coverPath,
        channelCount,
        bouquetId,
        overview,
        watchingHours,
        price,
        channels,
        viewState
    )
}

fun List<BouquetAddOn>.mapToUI(
    subscribedBouquetIds: List<String>,
    subscribedAddonIds: List<String?>
): List<BouquetAddOnUIModel> {
    return mapNotNull {
        // An item counts as subscribed only when its bouquet id and its own id both appear among
        // the subscribed ids. mapNotNull keeps every item, since both branches return a model.
        if (subscribedBouquetIds.contains(it.bouquetId) && subscribedAddonIds.contains(it.id)) {
            it.mapToUI(BouquetDisplayType.ADD_ON_SUBSCRIBED)
        } else
            it.mapToUI()
    }
}
