package net.brisator.toolidependency.usermanagement.forgotpassword.forgot.domain.model.params

import com.google.gson.annotations.SerializedName

/*
Data class to define the params of forgot password screen
 */

data class ForgotPasswordParam(
    @SerializedName(value = "username")
    val username: String)
