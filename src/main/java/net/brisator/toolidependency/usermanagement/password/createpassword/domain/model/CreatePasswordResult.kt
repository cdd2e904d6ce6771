/*
 * Holds the status and message fields Gson reads from a create-password response; either may be
 * null.
 */
package net.brisator.toolidependency.usermanagement.password.createpassword.domain.model

import com.google.gson.annotations.SerializedName

data class CreatePasswordResult(
    @SerializedName("status")
    val status: String?,
    @SerializedName("message")
    val message: String?
)
