package net.brisator.toolidependency.usermanagement.forgotpassword.verification.params

import com.google.gson.annotations.SerializedName

/*
Data class to define the params of verification screen
 */

data class VerifyForgotPasswordParam(
    @SerializedName(value = "username")
    val username: String,
    @SerializedName(value = "code")
    val code: String)
