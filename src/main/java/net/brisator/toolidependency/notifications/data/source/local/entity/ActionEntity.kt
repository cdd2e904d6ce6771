/*
 * One action attached to a stored notification, with Gson keys title, type and link.
 */
package net.brisator.toolidependency.notifications.data.source.local.entity

import com.google.gson.annotations.SerializedName

data class ActionEntity(
    @SerializedName(value = "title")
    val title: String?,

    @SerializedName(value = "type")
    val type: String?,

    @SerializedName(value = "link")
    val link: String?

)
