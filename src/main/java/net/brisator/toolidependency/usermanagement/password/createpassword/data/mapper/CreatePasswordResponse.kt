/*
 * Gson reply of a create-password call, read from the JSON status and message fields.
 */
package net.brisator.toolidependency.usermanagement.password.createpassword.data.mapper

import com.google.gson.annotations.SerializedName

data class CreatePasswordResponse(
    @SerializedName("status")
    val status: String,
    @SerializedName("message")
    val message: String
)
