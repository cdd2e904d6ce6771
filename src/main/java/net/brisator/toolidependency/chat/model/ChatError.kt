/*
 * Gson model of a chat error's reason and message, both kept private.
 */
package net.brisator.toolidependency.chat.model

import com.google.gson.annotations.SerializedName

class ChatError {
    @SerializedName("reason") private var reason: String? = null

    @SerializedName("message") private var message: String? = null
}
