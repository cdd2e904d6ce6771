/*
 * States of a schedule, each read from and written to JSON under its SerializedName.
 */
package net.brisator.toolidependency.livestream.channels.data.source.types

import com.google.gson.annotations.SerializedName

/**
 * status is not declared as a property, so only the constant name is available.
 */
enum class ScheduleStatus(status: String) {
    @SerializedName("SCHEDULED")
    SCHEDULED("SCHEDULED"),
    @SerializedName("ACTIVE")
    ACTIVE("ACTIVE"),
    @SerializedName("EXPIRED")
    EXPIRED("EXPIRED"),
    @SerializedName("CONSUMED")
    CONSUMED("CONSUMED")
}
