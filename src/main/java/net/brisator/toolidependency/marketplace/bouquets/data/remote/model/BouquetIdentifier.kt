/*
 * Names a bouquet either by a full UI model or by its id alone.
 */
package net.brisator.toolidependency.marketplace.bouquets.data.remote.model

import java.io.Serializable
import net.brisator.toolidependency.marketplace.bouquets.presentation.model.BouquetAddOnUIModel

sealed class BouquetIdentifier : Serializable {

    /**
     * Java serialization of this case also serializes the model it holds.
     */
    class BouquetByModel(val bouquetAddOnModel: BouquetAddOnUIModel) : BouquetIdentifier()

    class BouquetById(val id: String) : BouquetIdentifier()
}
