package net.brisator.toolidependency.chat.message

import net.brisator.toolidependency.chat.base.data.source.remote.model.Message2

val Message2.messageText : String
    get() {
    // Returns user.userId, or an empty string when the user or its userId is null.
    return user?.userId ?: ""

    }
