/*
 * Gson model that adds a nullable collection field to the fields inherited from ChatFailure.
 */
package net.brisator.toolidependency.chat.socket.events

import com.google.gson.annotations.SerializedName
import net.brisator.toolidependency.chat.model.ChatFailure

class CollectionRequest : ChatFailure() {
    @SerializedName("collection")
    val collection: String? = null
}
