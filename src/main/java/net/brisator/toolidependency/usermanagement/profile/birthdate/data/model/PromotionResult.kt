/*
 * Wraps the promotion object nested under the reply's result key.
 */
package net.brisator.toolidependency.usermanagement.profile.birthdate.data.model

import com.google.gson.annotations.SerializedName

data class PromotionResult(
    @SerializedName("promotion")
    val promotion: Promotion
)
