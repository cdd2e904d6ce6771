package net.brisator.toolidependency.chat.message

import net.brisator.toolidependency.chat.base.data.source.remote.model.Message2
import net.brisator.toolidependency.chat.base.data.source.remote.model.user
import net.brisator.toolidependency.chat.base.data.source.remote.model.userId

val Message2.senderUserId : String
    get() {
    // Returns user.userId, or an empty string when the user or its userId is null.
    return user?.userId ?: ""

    }

/**
 * The id of the user who sent the message, as the chat view model names it.
 */
fun Message2.getSenderId(): String = senderUserId
