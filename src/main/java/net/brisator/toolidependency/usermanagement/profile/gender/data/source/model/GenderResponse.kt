/*
 * Gson model of the edit-profile reply: a required status, with message and result allowed to be
 * null.
 */
package net.brisator.toolidependency.usermanagement.profile.gender.data.source.model

import com.google.gson.annotations.SerializedName

data class GenderResponse(
    @SerializedName("status")
    val status: String,
    @SerializedName("message")
    val message: String?,
    @SerializedName("result")
    val result: Result?
)
