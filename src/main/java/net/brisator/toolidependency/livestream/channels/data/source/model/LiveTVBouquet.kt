/*
 * Holds one live TV bouquet as read from JSON: its name, cover, start and end dates kept as raw
 * strings, channel count, schedule status, token, entitlement source and add-on id.
 */
package net.brisator.toolidependency.livestream.channels.data.source.model

import com.google.gson.annotations.SerializedName
import net.brisator.toolidependency.livestream.channels.data.source.types.EntitlementSource
import net.brisator.toolidependency.livestream.channels.data.source.types.ScheduleStatus

/**
 * Only id is declared non-nullable; every other property is nullable, so consumers must handle
 * missing values, and equality compares all ten properties.
 */
data class LiveTVBouquet(
    @SerializedName(value = "id")
    val id: String,

    @SerializedName(value = "name")
    val name: String?,

    @SerializedName(value = "coverPath")
    val coverPath: String?,

    @SerializedName(value = "startDate")
    val startDate: String?,

    @SerializedName(value = "endDate")
    val endDate: String?,

    @SerializedName(value = "channelsCount")
    val channelsCount: Int?,

    @SerializedName(value = "status")
    val status: ScheduleStatus?,

    @SerializedName(value = "token")
    val token: String?,

    @SerializedName(value = "source")
    val source: EntitlementSource?,

    @SerializedName(value = "addonId")
    val addonId: String?
)
