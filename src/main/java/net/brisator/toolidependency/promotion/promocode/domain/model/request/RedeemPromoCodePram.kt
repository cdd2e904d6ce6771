package net.brisator.toolidependency.promotion.promocode.domain.model.request

import com.google.gson.annotations.SerializedName
import net.brisator.toolidependency.promotion.promocode.data.remote.model.PromoType

/**
 * Data class for Redeeming promo code.
 *
 * @property code The promo code
 * @property promoType Enum of promotion type
 */
data class RedeemPromoCodePram(@SerializedName("code") val code: String,
                               @SerializedName("promotionType") val promoType: PromoType)
