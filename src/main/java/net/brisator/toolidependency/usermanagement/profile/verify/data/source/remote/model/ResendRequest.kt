/*
 * Request body for the resend endpoint; Gson sends userName under the JSON key username.
 */
package net.brisator.toolidependency.usermanagement.profile.verify.data.source.remote.model

import com.google.gson.annotations.SerializedName

class ResendRequest(
    @SerializedName("type")
    var type: String,
    @SerializedName("username")
    var userName: String
)
