package net.brisator.toolidependency.notifications.payload

import com.google.gson.annotations.SerializedName

/**
 * Payload of a BQT_UPDATED notification.
 */
data class BouquetUpdateNotificationPayload(
    @SerializedName("ids") val ids: List<String>?
)
