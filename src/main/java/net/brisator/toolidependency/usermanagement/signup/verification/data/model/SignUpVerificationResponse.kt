/*
 * Reply to the verify-account call: status and message strings wrapping the nested
 * VerificationResult that Gson reads from "result".
 */
package net.brisator.toolidependency.usermanagement.signup.verification.data.model

import com.google.gson.annotations.SerializedName

data class SignUpVerificationResponse(
    @SerializedName("message")
    var message: String,
    @SerializedName("result")
    var result: VerificationResult,
    @SerializedName("status")
    var status: String
)
