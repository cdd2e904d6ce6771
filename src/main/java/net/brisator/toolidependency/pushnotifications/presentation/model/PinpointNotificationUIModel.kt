/*
 * Gson target for a notification's title and body, read from the dotted pinpoint keys. Either
 * value may be null.
 */
package net.brisator.toolidependency.pushnotifications.presentation.model

import com.google.gson.annotations.SerializedName

data class PinpointNotificationUIModel(
    @field:SerializedName("pinpoint.notification.title")
    val title: String?,
    @field:SerializedName("pinpoint.notification.body")
    val body: String?
)
