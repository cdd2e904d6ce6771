/*
 * Maps the four lifecycle status strings in the JSON to constants, matched by their exact
 * upper-case names.
 */
package net.brisator.toolidependency.marketplace.userbouquetaddons.data.source.remote.model

import com.google.gson.annotations.SerializedName

enum class AddonStatus {
    @SerializedName("SCHEDULED")
    SCHEDULED,
    @SerializedName("ACTIVE")
    ACTIVE,
    @SerializedName("EXPIRED")
    EXPIRED,
    @SerializedName("CONSUMED")
    CONSUMED
}
