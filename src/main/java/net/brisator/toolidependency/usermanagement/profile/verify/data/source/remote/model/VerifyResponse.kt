/*
 * Parsed reply from the verify endpoint; its result is the TokenResult that
 * VerifyRepositoryImpl.saveAccessToken reads to build the stored token.
 */
package net.brisator.toolidependency.usermanagement.profile.verify.data.source.remote.model

import com.google.gson.annotations.SerializedName

data class VerifyResponse(
    @SerializedName("message")
    var message: String,
    @SerializedName("result")
    var result: TokenResult,
    @SerializedName("status")
    var status: String
)
