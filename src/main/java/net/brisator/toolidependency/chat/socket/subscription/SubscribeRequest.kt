package net.brisator.toolidependency.chat.socket.subscription

import com.google.gson.annotations.SerializedName
import net.brisator.toolidependency.chat.ddp.message.DdpMessage

class SubscribeRequest(private val roomId: String) : DdpMessage() {
    @SerializedName("params")
    var params: Array<Any?>? = null

    init {
        msg = "sub"
        name = "stream-room-messages"
        id = SubscribeRequest::class.java.simpleName + "_" + roomId
    }
}
