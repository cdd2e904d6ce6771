package net.brisator.toolidependency.promotion.promocode.validation

import net.brisator.toolidependency.promotion.promocode.result.PromoCodeValidity

/**
 * A promo code is valid when it is 5 to 15 characters long.
 */
fun String.toPromoCodeStatus(): PromoCodeValidity = when {
    // Empty is checked first so an empty code reads as EMPTY, not INVALID.
    length == 0 -> PromoCodeValidity.EMPTY
    length < 5 || length > 15 -> PromoCodeValidity.INVALID
    else -> PromoCodeValidity.VALID
}
