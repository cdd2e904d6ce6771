/*
 * Sources of an entitlement, each mapped to its JSON name by SerializedName.
 */
package net.brisator.toolidependency.livestream.channels.data.source.types

import com.google.gson.annotations.SerializedName

/**
 * source is a plain constructor parameter, not a property, so it is never stored.
 */
enum class EntitlementSource(source: String) {
    @SerializedName("ACCOUNT")
    ACCOUNT("ACCOUNT"),
    @SerializedName("ADDON")
    ADDON("ADDON")
}
