/*
 * Gson model for the promotion object inside a token result; each property is read from the JSON
 * key named in its SerializedName, and remaining is a Double, so whole or fractional numbers both
 * parse.
 */
package net.brisator.toolidependency.usermanagement.profile.verify.data.source.remote.model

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
    var remaining: Double,
    @SerializedName("source")
    var source: String
)
