package net.brisator.toolidependency.usermanagement.password.createpassword.data.mapper

import com.google.gson.annotations.SerializedName

/**
 * Body of the create-password call: the new password and the language of the answer.
 */
data class CreatePasswordBody(
    @SerializedName("language")
    val language: String,
    @SerializedName("password")
    val password: String
)
