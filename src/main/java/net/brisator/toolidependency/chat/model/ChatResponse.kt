/*
 * Gson envelope for a chat response; only the login result can be read from outside, while error,
 * msg and id stay private.
 */
package net.brisator.toolidependency.chat.model

import com.google.gson.annotations.SerializedName

open class ChatResponse {
    @SerializedName("result") var result: ChatLoginResult? = null
        private set

    @SerializedName("error") private var error: ChatError? = null

    @SerializedName("msg") private var msg: String = ""

    @SerializedName("id") private var id: String = ""
}
