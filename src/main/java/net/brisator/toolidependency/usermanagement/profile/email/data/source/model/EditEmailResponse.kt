/*
 * Gson model of the email-update reply: a message, a status string and a nested Result.
 */
package net.brisator.toolidependency.usermanagement.profile.email.data.source.model

import com.google.gson.annotations.SerializedName

data class EditEmailResponse(
    @SerializedName("message")
    val message: String,
    @SerializedName("result")
    val result: Result,
    @SerializedName("status")
    val status: String
)
