/*
 * Gson request body that sends the current and the replacement password under fixed JSON keys.
 */
package net.brisator.toolidependency.usermanagement.password.changepassword.data.model

import com.google.gson.annotations.SerializedName

data class ChangePasswordBody(
    @SerializedName("oldPassword") val oldPassword: String,
    @SerializedName("newPassword") val newPassword: String
)
