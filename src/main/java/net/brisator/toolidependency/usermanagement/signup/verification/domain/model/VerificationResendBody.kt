/*
 * Request body with the type and user name for resending a verification, serialized by Gson.
 */
package net.brisator.toolidependency.usermanagement.signup.verification.domain.model

import com.google.gson.annotations.SerializedName

data class VerificationResendBody(
    @SerializedName("type") var type: String,
    @SerializedName("username") var userName: String
)
