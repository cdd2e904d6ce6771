/*
 * Gson model of the user info response, holding the user payload under result and the server
 * status string.
 */
package net.brisator.toolidependency.usermanagement.userinfo.data.remote.response

import com.google.gson.annotations.SerializedName
import net.brisator.toolidependency.usermanagement.userinfo.data.local.model.User

data class UserInfoResponse(
    @SerializedName("result")
    var result: User,

    @SerializedName("status")
    var status: String
)
