/*
 * Gson model for the token data in verify and resend replies; VerifyRepositoryImpl joins tokenType
 * and accessToken into the stored access token.
 */
package net.brisator.toolidependency.usermanagement.profile.verify.data.source.remote.model

import com.google.gson.annotations.SerializedName

data class TokenResult(
    @SerializedName("access_token")
    var accessToken: String,
    @SerializedName("expires_in")
    var expiresIn: Int,
    @SerializedName("promotion")
    var promotion: Promotion,
    @SerializedName("token_type")
    var tokenType: String
) {
    /**
     * Replaces the data class's generated text, labelling the fields by their JSON keys under the
     * name Result.
     */
    override fun toString(): String {
        return "Result(access_token=$accessToken, expires_in=$expiresIn, promotion=$promotion, token_type=$tokenType)"
    }
}
