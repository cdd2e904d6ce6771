/*
 * Holds the access token and its type as Gson reads them from the reply's result object.
 */
package net.brisator.toolidependency.usermanagement.password.changepassword.model

import com.google.gson.annotations.SerializedName

data class TokenResult (

        @field:SerializedName("accessToken")
        val accessToken: String,

        @field:SerializedName("accessTokenType")
        val accessTokenType: String

)
