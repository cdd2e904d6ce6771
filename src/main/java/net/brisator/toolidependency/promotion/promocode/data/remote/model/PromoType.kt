package net.brisator.toolidependency.promotion.promocode.data.remote.model

/**
 * Enum class showing Promotion type
 */
enum class PromoType {

    /**
     * Gson sends the constant name, for example PROMO_TEXT, as promotionType.
     */
    PROMO_EVENT,
    PROMO_TEXT
}
