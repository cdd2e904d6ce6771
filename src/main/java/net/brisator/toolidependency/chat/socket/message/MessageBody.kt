/*
 * Gson model of an outgoing message, serialized as rid, msg and id; all three are required and
 * non-null.
 */
package net.brisator.toolidependency.chat.socket.message

import com.google.gson.annotations.SerializedName

class MessageBody(
    @SerializedName("rid")
    private var roomId: String,
    @SerializedName("msg")
    private var message: String,
    @SerializedName("id")
    private var messageId: String
)
