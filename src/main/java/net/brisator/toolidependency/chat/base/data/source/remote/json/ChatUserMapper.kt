/*
 * Serializes a ChatUser into a JSON string with a fresh Gson instance, typed by an explicit
 * TypeToken.
 */
package net.brisator.toolidependency.chat.base.data.source.remote.json

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import net.brisator.toolidependency.chat.base.data.source.remote.model.ChatUser

object ChatUserMapper {

    @JvmStatic
    fun toJson(chatUser: ChatUser?): String? {
        // A null user yields a null string instead of Gson's literal null text.
        if (chatUser == null) return null
        val type = object : TypeToken<ChatUser>() {}.getType()
        return Gson().toJson(chatUser, type)
    }

}
