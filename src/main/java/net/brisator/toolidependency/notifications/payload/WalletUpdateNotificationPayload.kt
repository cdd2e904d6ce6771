package net.brisator.toolidependency.notifications.payload

import com.google.gson.annotations.SerializedName

/**
 * Payload of a WALLET_COINS_ADDED and WALLET_COINS_CONSUMED notification.
 */
data class WalletUpdateNotificationPayload(
    @SerializedName("coins") val coins: Int?
)
