/*
 * Gson model of one sticker, which EmojiRepository stores as name.extension; the private id has no
 * reader in this class.
 */
package net.brisator.toolidependency.chat.emoji.model

import com.google.gson.annotations.SerializedName

/**
 * Data model class
 */

class EmojiItem {
    @SerializedName("_id")
    private val id: String? = null
    @SerializedName("name")
    val name: String? = null
    @SerializedName("extension")
    val extension: String? = null
}
