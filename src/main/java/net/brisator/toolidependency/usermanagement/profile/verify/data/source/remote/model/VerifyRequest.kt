/*
 * Request body for the verify endpoint, carrying the code to check with a type and the username,
 * which Gson sends under the key username.
 */
package net.brisator.toolidependency.usermanagement.profile.verify.data.source.remote.model

import com.google.gson.annotations.SerializedName

class VerifyRequest(
    @SerializedName("type")
    var type: String,
    @SerializedName("code")
    var code: String,
    @SerializedName("username")
    var userName: String
)
