/*
 * Gson model extending ChatFailure whose fields hold only an event name; the private collection
 * field has no accessor.
 */
package net.brisator.toolidependency.chat.socket.events

import com.google.gson.annotations.SerializedName
import net.brisator.toolidependency.chat.model.ChatFailure

class EventNameRequest : ChatFailure() {
    @SerializedName("fields")
    val fields: EventNameOnly? = null
    @SerializedName("collection")
    private val collection: String? = null
}
