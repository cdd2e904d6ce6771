/*
 * Purchase plans a buy request can carry; Gson and toString both produce the constant's own name,
 * keeping the two forms aligned.
 */
package net.brisator.toolidependency.marketplace.buybouquet.params

import com.google.gson.annotations.SerializedName

enum class MarketplacePurchasePlanType {
	@SerializedName("BUY_ONCE") BUY_ONCE,
	@SerializedName("SUBSCRIBE_FROM_NOW") SUBSCRIBE_FROM_NOW;

	override fun toString(): String {
		return when (this) {
			SUBSCRIBE_FROM_NOW -> "SUBSCRIBE_FROM_NOW"
			BUY_ONCE -> "BUY_ONCE"
		}
	}
}
