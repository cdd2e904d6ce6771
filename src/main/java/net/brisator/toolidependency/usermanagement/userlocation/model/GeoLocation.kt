/*
 * Immutable value describing where the user is, mapped to and from JSON by Gson.
 */
package net.brisator.toolidependency.usermanagement.userlocation.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable because Gson fills only the keys present in the JSON and leaves the rest
 * null.
 */
data class GeoLocation(@SerializedName("country")
                       val country: String?,
                       @SerializedName("city")
                       val city: String?,
                       @SerializedName("region")
                       val region: String?,
                       @SerializedName("lat")
                       val lat: Double?,
                       @SerializedName("lng")
                       val lng: Double?,
                       @SerializedName("ip")
                       val ip: String?)
