/*
 * Token part of the reply: all three fields are read as strings from matching JSON keys, including
 * expires_in.
 */
package net.brisator.toolidependency.usermanagement.password.changepassword.data.model

import com.google.gson.annotations.SerializedName

data class Result(
    @SerializedName("access_token")
    val access_token: String,
    @SerializedName("token_type")
    val token_type: String,
    @SerializedName("expires_in")
    val expires_in: String
)
