/*
 * Gson model of the birthdate-update reply; the view model compares status with "OK", and result
 * is nullable because it may be missing.
 */
package net.brisator.toolidependency.usermanagement.profile.birthdate.model

import com.google.gson.annotations.SerializedName
import net.brisator.toolidependency.usermanagement.profile.birthdate.data.model.PromotionResult

data class BirthDateResult(
    @SerializedName("status")
    val status: String,
    @SerializedName("message")
    val message: String,
    @SerializedName("result")
    val result: PromotionResult?
)
