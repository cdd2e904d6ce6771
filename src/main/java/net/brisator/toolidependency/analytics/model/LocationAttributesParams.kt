/*
 * Holds an optional user location, coordinates plus address parts, as Gson-mapped fields; it is
 * passed alone or nested inside AddUserAttributesParams.
 */
package net.brisator.toolidependency.analytics.model

import com.google.gson.annotations.SerializedName

data class LocationAttributesParams(
    @SerializedName("latitude")
    val latitude: Double? = null,
    @SerializedName("longitude")
    val longitude: Double? = null,
    @SerializedName("postalCode")
    val postalCode: String? = null,
    @SerializedName("city")
    val city: String? = null,
    @SerializedName("region")
    val region: String? = null,
    @SerializedName("country")
    val country: String? = null
)
