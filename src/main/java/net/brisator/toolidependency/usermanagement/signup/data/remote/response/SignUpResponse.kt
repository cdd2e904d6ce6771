/*
 * Models the sign-up reply for Gson as a BaseResponse with an optional nested result object.
 */
package net.brisator.toolidependency.usermanagement.signup.data.remote.response

import com.google.gson.annotations.SerializedName
import net.brisator.toolidependency.livedata.BaseResponse

data class SignUpResponse(
    @SerializedName("result")
    var result: Result? = null
) : BaseResponse() {

    /**
     * Every field is a nullable String; the JSON key protectionType fills type, and access_token
     * and token_type are the pair that SignUpRepositoryImpl joins into the stored token.
     */
    data class Result(
        @SerializedName("protectionType")
        var type: String? = null,
        @SerializedName("id")
        var id: String? = null,
        @SerializedName("userType")
        var userType: String? = null,
        @SerializedName("access_token")
        var accessToken: String? = null,
        @SerializedName("token_type")
        var tokenType: String? = null,
        @SerializedName("expires_in")
        var expiresIn: String? = null,
        @SerializedName("frozenDate")
        var frozenDate: String? = null
    )
}
