package net.brisator.toolidependency.promotion.promocode.result

/**
 * Sealed class represents success or failure of redeeming promo code.
 */
sealed class RedeemPromoCodeResult {

    /**
     * Both messages are nullable, so callers must cope with a missing text.
     */
    class Success(val message: String?) : RedeemPromoCodeResult()

    class Failure(val message: String?) : RedeemPromoCodeResult()
}
