/*
 * Gson model of an event name plus args parsed as DatedMessage items; either is null when its key
 * is absent.
 */
package net.brisator.toolidependency.chat.socket.events

import com.google.gson.annotations.SerializedName
import net.brisator.toolidependency.chat.base.data.source.remote.model.DatedMessage

class EventPayload {
    @SerializedName("eventName")
    val eventName: String? = null
    @SerializedName("args")
    val args: List<DatedMessage>? = null

}
