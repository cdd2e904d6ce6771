/*
 * Parsed reply from the resend endpoint, holding a status string and the same TokenResult shape a
 * verify reply carries.
 */
package net.brisator.toolidependency.usermanagement.profile.verify.data.source.remote.model

import com.google.gson.annotations.SerializedName

class ResendResponse(
    @SerializedName("result")
    var result: TokenResult,
    @SerializedName("status")
    var status: String
)
