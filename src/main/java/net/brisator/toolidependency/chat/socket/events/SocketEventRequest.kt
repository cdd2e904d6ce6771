/*
 * Gson model extending ChatFailure that wraps a SocketEvent under the fields key; its collection
 * field is private with no accessor.
 */
package net.brisator.toolidependency.chat.socket.events

import com.google.gson.annotations.SerializedName
import net.brisator.toolidependency.chat.model.ChatFailure

class SocketEventRequest : ChatFailure() {
    @SerializedName("fields")
    val fields: SocketEvent? = null
    @SerializedName("collection")
    private val collection: String? = null
}
