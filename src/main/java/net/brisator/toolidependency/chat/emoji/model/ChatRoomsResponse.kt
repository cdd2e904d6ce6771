/*
 * Gson model of the sticker reply; success defaults to false when absent, and EmojiRepository
 * treats false as an error.
 */
package net.brisator.toolidependency.chat.emoji.model

import com.google.gson.annotations.SerializedName
import net.brisator.toolidependency.chat.model.ChatFailure

/**
 * Data model class
 */
class ChatRoomsResponse : ChatFailure() {
    @SerializedName("emojis")
    val emojis: EmojiChanges? = null
    @SerializedName("success")
    val success: Boolean = false
}
