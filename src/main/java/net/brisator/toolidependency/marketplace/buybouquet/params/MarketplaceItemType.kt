/*
 * Item kinds a marketplace request can name; each constant's Gson name and toString text equal its
 * own name.
 */
package net.brisator.toolidependency.marketplace.buybouquet.params

import com.google.gson.annotations.SerializedName

enum class MarketplaceItemType {
	@SerializedName("BOUQUET") BOUQUET,
	@SerializedName("WATCHING_HOUR") WATCHING_HOUR;

	override fun toString(): String {
		return when (this) {
			BOUQUET -> "BOUQUET"
			WATCHING_HOUR -> "WATCHING_HOUR"
		}
	}
}
