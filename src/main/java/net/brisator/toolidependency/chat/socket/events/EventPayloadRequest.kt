/*
 * Gson model extending ChatFailure whose fields hold an EventPayload of dated messages; collection
 * is private with no getter here.
 */
package net.brisator.toolidependency.chat.socket.events

import com.google.gson.annotations.SerializedName
import net.brisator.toolidependency.chat.model.ChatFailure

class EventPayloadRequest : ChatFailure() {
    @SerializedName("fields")
    val fields: EventPayload? = null
    @SerializedName("collection")
    private val collection: String? = null
}
