package net.brisator.toolidependency.notifications.payload

import com.google.gson.annotations.SerializedName

/**
 * Payload of a BQT_SUBSCRIBED and BQT_SUBSCRIPTION_DEACTIVATED notification.
 */
data class BouquetNotificationPayload(
    @SerializedName("id") val id: String?
)
