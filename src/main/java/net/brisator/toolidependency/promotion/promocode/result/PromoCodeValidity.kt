package net.brisator.toolidependency.promotion.promocode.result

/**
 * Enum class representing if Promo Code is Valid or not.
 */
enum class PromoCodeValidity {
    /**
     * EMPTY is a state of its own, apart from INVALID.
     */
    VALID,
    INVALID,
    EMPTY
}
