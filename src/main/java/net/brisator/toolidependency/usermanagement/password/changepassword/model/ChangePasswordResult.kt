/*
 * Holds the change-password reply as Gson reads it, and message and result may each be null when
 * the reply lacks them.
 */
package net.brisator.toolidependency.usermanagement.password.changepassword.model

import com.google.gson.annotations.SerializedName

data class ChangePasswordResult (

    @field:SerializedName("status")
    val status: String,

    @field:SerializedName("message")
    val message: String?,

    @field:SerializedName("result")
    val result: TokenResult?

)
