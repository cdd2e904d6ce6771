/*
 * Gson model extending ChatFailure whose fields hold a SocketEventBody with UserRef args;
 * collection has no reader in this class.
 */
package net.brisator.toolidependency.chat.socket.events

import com.google.gson.annotations.SerializedName
import net.brisator.toolidependency.chat.model.ChatFailure

class EventRequest : ChatFailure() {
    @SerializedName("fields")
    val fields: SocketEventBody? = null
    @SerializedName("collection")
    private val collection: String? = null
}
