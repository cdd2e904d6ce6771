/*
 * Request body for a purchase; Gson writes both enums under their serialized names.
 */
package net.brisator.toolidependency.marketplace.buybouquet.params

import com.google.gson.annotations.SerializedName

data class BuyBouquetParams(
	@SerializedName("id") val id: String?,
	@SerializedName("itemType") val itemType: MarketplaceItemType,
	@SerializedName("purchasePlan") val purchasePlan: MarketplacePurchasePlanType
)
