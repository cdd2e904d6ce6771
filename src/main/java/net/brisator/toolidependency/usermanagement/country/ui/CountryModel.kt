/*
 * Country entry that Gson reads by key, holding a display name, a country string, a numeric code
 * and an optional flag that can be reassigned.
 */
package net.brisator.toolidependency.usermanagement.country.ui

import com.google.gson.annotations.SerializedName

data class CountryModel(
    @SerializedName("displayName")
    val displayName: String,

    @SerializedName("country")
    val country: String,

    @SerializedName("code")
    val code: Int,

    @SerializedName("flag")
    var flag:CharSequence?
)
