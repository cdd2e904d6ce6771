package net.brisator.toolidependency.notifications.payload

import com.google.gson.annotations.SerializedName

/**
 * Payload of a ACC_REMAINING_LOCKS_UPDATED notification.
 */
data class LocksNotificationPayload(
    @SerializedName("locks") val locks: Int?
)
