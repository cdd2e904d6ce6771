/*
 * One promotion from a birth-date update reply; Gson fills each field from the same-named JSON
 * key, and expiry and remaining stay plain strings.
 */
package net.brisator.toolidependency.usermanagement.profile.birthdate.data.model

import com.google.gson.annotations.SerializedName

data class Promotion(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("code")
    val code: String,
    @SerializedName("expireDate")
    val expireDate: String,
    @SerializedName("remaining")
    val remaining: String
)
