/*
 * Holds the Gson-parsed reply to a birth-date update: a required status, an optional message and
 * an optional promotion result.
 */
package net.brisator.toolidependency.usermanagement.profile.birthdate.data.model

import com.google.gson.annotations.SerializedName

data class BirthDateResponse(
    @SerializedName("status")
    val status: String,
    @SerializedName("message")
    val message: String?,
    @SerializedName("result")
    val result: PromotionResult?
)
