/*
 * Provider token plus its type; the view model sets tokenType to a Provider enum name.
 */
package net.brisator.toolidependency.usermanagement.signin.model

import com.google.gson.annotations.SerializedName

data class SocialSignInParam(
        @SerializedName("token")
        var token: String,
        @SerializedName("tokenType")
        var tokenType: String
)
