/*
 * Builds a DDP sub message named stream-notify-logged whose params are the event and false. Its id
 * is the class name joined to the event with no separator, so event x gives
 * StreamSubscribeRequestx.
 */
package net.brisator.toolidependency.chat.socket.subscription

import com.google.gson.annotations.SerializedName
import net.brisator.toolidependency.chat.ddp.message.DdpMessage

class StreamSubscribeRequest(private val event: String) : DdpMessage() {
    @SerializedName("params")
    private val params: Array<Any?>

    init {
        setMsg("sub")
        setName("stream-notify-logged")
        setId(StreamSubscribeRequest::class.java.simpleName + "" + event)

        params = arrayOf<Any?>(event, false)
    }


}
