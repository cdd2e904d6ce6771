/*
 * Nests a MessageBody under the JSON key message; the empty constructor leaves it null, and the
 * three-argument constructor builds it.
 */
package net.brisator.toolidependency.chat.socket.message

import com.google.gson.annotations.SerializedName

class MessageWrapper {
    @SerializedName("message")
    private var message: MessageBody? = null

    constructor() {}

    constructor(roomId: String, message: String, messageId: String) : this() {
        this.message = MessageBody(roomId, message, messageId)
    }

}
