/*
 * Gson model of one notification in the response's result list. The JSON keys subject and body map
 * onto notificationSubject and notificationBody.
 */
package net.brisator.toolidependency.notifications.data.source.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Every field except id is nullable, so callers must handle missing keys.
 */
data class Notification(
    @SerializedName("id")
    val id: String,
    @SerializedName("subject")
    val notificationSubject: String?,
    @SerializedName("body")
    val notificationBody: String?,
    @SerializedName("ttl")
    val ttl: Int?,
    @SerializedName("actions")
    val actions: List<Actions>?,
    @SerializedName("startDate")
    val startDate: String?,
    @SerializedName("status")
    val status: String?
)
