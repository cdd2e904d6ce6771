/*
 * Gson model of an event with UserRef args; the private eventName is filled by Gson but has no
 * getter here.
 */
package net.brisator.toolidependency.chat.socket.events

import com.google.gson.annotations.SerializedName
import net.brisator.toolidependency.chat.base.data.source.remote.model.UserRef

class SocketEvent {
    @SerializedName("eventName")
    private val eventName: String? = null
    @SerializedName("args")
    val args: List<UserRef>? = null

}
