/*
 * Holds the type, code and user name sent to verify a sign-up, with Gson keys for each.
 */
package net.brisator.toolidependency.usermanagement.signup.verification.domain.model

import com.google.gson.annotations.SerializedName

data class SignUpVerificationBody(
    @SerializedName("type") var type: String,
    @SerializedName("code") var code: String,
    @SerializedName("username") var userName: String
)
