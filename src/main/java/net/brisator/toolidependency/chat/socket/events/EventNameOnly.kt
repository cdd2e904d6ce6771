/*
 * Gson model holding only an event's name, read from the eventName key.
 */
package net.brisator.toolidependency.chat.socket.events

import com.google.gson.annotations.SerializedName

class EventNameOnly {
    @SerializedName("eventName")
    val eventName: String? = null
}
