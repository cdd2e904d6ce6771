/*
 * Gson model of sticker changes: update holds items to add, remove holds items to drop, and either
 * may be null.
 */
package net.brisator.toolidependency.chat.emoji.model

import com.google.gson.annotations.SerializedName

/**
 * Data model class
 */

class EmojiChanges {
    @SerializedName("update")
    val update: List<EmojiItem>? = null
    @SerializedName("remove")
    val remove: List<EmojiItem>? = null
}
