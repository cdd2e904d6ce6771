/*
 * Gson model of the server reply: a status string, an optional message and a nested token result.
 */
package net.brisator.toolidependency.usermanagement.password.changepassword.data.model

import com.google.gson.annotations.SerializedName

data class ChangePasswordResponse(
    @SerializedName("status")
    val status: String,
    @SerializedName("message")
    val message: String?,
    @SerializedName("result")
    val result: Result
)
