/*
 * Gson envelope for sending a text message, carrying the stored TimestampedMessage and a success
 * flag; null and false are defaults for construction in code.
 */
package net.brisator.toolidependency.chat.base.data.source.remote.model

import com.google.gson.annotations.SerializedName

data class SendTextChatResponse(@SerializedName("message")
                                 private val message: TimestampedMessage? = null,
                                 @SerializedName("success")
                                 private val success: Boolean = false) {

    fun getMessage(): TimestampedMessage? {
        return message
    }
}
