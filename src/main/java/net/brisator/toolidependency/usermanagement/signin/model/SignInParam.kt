/*
 * Credentials passed to the sign-in use case; Gson writes userName under the key username.
 */
package net.brisator.toolidependency.usermanagement.signin.model

import com.google.gson.annotations.SerializedName

data class SignInParam(
        @SerializedName("username") val userName: String,
        @SerializedName("password") val password: String
)
