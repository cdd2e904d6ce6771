/*
 * Holds optional user profile fields for analytics, with Gson names equal to the property names.
 */
package net.brisator.toolidependency.analytics.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a default, so callers can name just the fields they know; the two
 * verified flags start as false, not null.
 */
data class AddUserAttributesParams(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("birthdate")
    val birthdate: String? = null,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("emailVerified")
    val emailVerified: Boolean? = false,
    @SerializedName("gender")
    val gender: Gender? = null,
    @SerializedName("mobile")
    val mobile: String? = null,
    @SerializedName("mobileVerified")
    val mobileVerified: Boolean? = false,
    @SerializedName("registerWay")
    val registerWay: SignInMethod? = null,
    @SerializedName("locationAttributesParams")
    val locationAttributesParams: LocationAttributesParams? = null,
    @SerializedName("platform")
    val platform: String? = "",
    @SerializedName("language")
    val language: String? = null
)
