/*
 * Gson-bound promotion record: each property maps to its JSON key, expiry stays a raw string and
 * remaining a Double.
 */
package net.brisator.toolidependency.usermanagement.signup.verification.data.model

import com.google.gson.annotations.SerializedName

data class Promotion(
    @SerializedName("code")
    var code: String,
    @SerializedName("expireDate")
    var expireDate: String,
    @SerializedName("id")
    var id: String,
    @SerializedName("name")
    var name: String,
    @SerializedName("remaining")
    var remaining: Double
)
