/*
 * Builds a DDP sub message named stream-room-messages with the id SubscribeRequest_ followed by
 * the room id. params starts null and stays unset here; callers can assign it.
 */
package net.brisator.toolidependency.chat.socket.subscription

import com.google.gson.annotations.SerializedName
import net.brisator.toolidependency.chat.ddp.message.DdpMessage

class SubscribeRequest(private val roomId: String) : DdpMessage() {
    @SerializedName("params")
    var params: Array<Any?>? = null

    init {
        setMsg("sub")
        setName("stream-room-messages")
        setId(SubscribeRequest::class.java.simpleName + "_" + roomId)
    }
}
