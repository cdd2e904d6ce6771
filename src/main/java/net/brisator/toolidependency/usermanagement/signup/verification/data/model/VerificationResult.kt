/*
 * Holds the token part of a verification reply: the access token, its type, its lifetime from
 * expires_in and the nested Promotion. Gson maps each property from the snake_case key named in
 * its annotation.
 */
package net.brisator.toolidependency.usermanagement.signup.verification.data.model

import com.google.gson.annotations.SerializedName

data class VerificationResult(
    @SerializedName("access_token")
    var accessToken: String,
    @SerializedName("expires_in")
    var expiresIn: Int,
    @SerializedName("promotion")
    var promotion: Promotion,
    @SerializedName("token_type")
    var tokenType: String
) {
    // String form uses the serialized field names
    override fun toString(): String =
        "Result(access_token=$accessToken, expires_in=$expiresIn, promotion=$promotion, token_type=$tokenType)"
}
