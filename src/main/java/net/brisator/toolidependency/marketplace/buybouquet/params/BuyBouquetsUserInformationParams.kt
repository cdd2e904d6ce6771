/*
 * Request body for the pre-purchase user information query; startDate is optional and may be null.
 */
package net.brisator.toolidependency.marketplace.buybouquet.params

import com.google.gson.annotations.SerializedName

data class BuyBouquetsUserInformationParams(
	@SerializedName("id") val id: String?,
	@SerializedName("itemType") val itemType: MarketplaceItemType,
	@SerializedName("startDate") val startDate: String?
)
