/*
 * Subscription states. The Gson names match the constant names, which Room also stores.
 */
package net.brisator.toolidependency.account.data.model.enums

import com.google.gson.annotations.SerializedName

enum class SubscriptionStatus(status: String) {
    @SerializedName("ACTIVE") ACTIVE("ACTIVE"),
    @SerializedName("INACTIVE") INACTIVE("INACTIVE"),
    @SerializedName("EXPIRED") EXPIRED("EXPIRED"),
    @SerializedName("CONSUMED") CONSUMED("CONSUMED")
}
