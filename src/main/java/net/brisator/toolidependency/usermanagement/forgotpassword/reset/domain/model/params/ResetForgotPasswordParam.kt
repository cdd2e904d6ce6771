/*
 * Holds the body of a reset-password request; the SerializedName keys fix the JSON field names
 * even if the properties are renamed.
 */
package net.brisator.toolidependency.usermanagement.forgotpassword.reset.domain.model.params

import com.google.gson.annotations.SerializedName

data class ResetForgotPasswordParam(
    @SerializedName("userId")
    var userId: String,
    @SerializedName("newPassword")
    var newPassword: String,
    @SerializedName("resetPasswordToken")
    var resetPasswordToken: String
)
