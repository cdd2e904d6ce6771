/*
 * Gson model of one action on a notification; all three JSON fields are optional.
 */
package net.brisator.toolidependency.notifications.data.source.remote.model

import com.google.gson.annotations.SerializedName

data class Actions(
    @SerializedName("title")
    val title: String?, @SerializedName("type")
    val type: String?, @SerializedName("link")
    val link: String?
)
