/*
 * Gson model of a promotion inside the reply's result; all five fields, even expireDate and
 * remaining, are non-null Strings.
 */
package net.brisator.toolidependency.usermanagement.profile.gender.data.source.model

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
    val remaining: String,
)
