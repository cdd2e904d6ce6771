/*
 * Holds the change-password request body that Gson writes under the annotated keys, and language
 * falls back to "en" when the caller omits it.
 */
package net.brisator.toolidependency.usermanagement.password.changepassword.model

import com.google.gson.annotations.SerializedName

data class ChangePasswordParams(

        @field:SerializedName("language")
        val language: String = "en",

        @field:SerializedName("oldPassword")
        val oldPassword: String,

        @field:SerializedName("newPassword")
        val newPassword: String

)
