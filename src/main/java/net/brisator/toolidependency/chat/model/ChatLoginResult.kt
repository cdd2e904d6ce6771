/*
 * Gson model of a chat login result, holding a token and an id.
 */
package net.brisator.toolidependency.chat.model

import com.google.gson.annotations.SerializedName

data class ChatLoginResult(
        @SerializedName("token") val token: String = "",
        @SerializedName("id") val id: String = ""
)
