package net.brisator.toolidependency.wallet.verifypurchase.model

/**
 * What a store purchase pays for; its name goes to the server with the purchase to verify.
 */
enum class PurchaseType {
    RECHARGE_WALLET,
    BUY_ADDONS,
    RENT_MOVIE,
    RENT_EPISODE
}
