/*
 * Token response that Gson fills from JSON keys such as access_token and refreshToken. Only status
 * and message are nullable, and the view model publishes the whole object when sign-in succeeds.
 */
package net.brisator.toolidependency.usermanagement.signin.model

import com.google.gson.annotations.SerializedName

data class TokenResult(
        @field:SerializedName("status") var status: String?,
        @field:SerializedName("message") var message: String?,
        @field:SerializedName("access_token") var accessToken: String,
        @field:SerializedName("token_type") var tokenType: String,
        @field:SerializedName("expires_in") var expiresIn: String,
        @field:SerializedName("refreshToken") var refreshToken: String,
        @field:SerializedName("scope") var scope: String
)
