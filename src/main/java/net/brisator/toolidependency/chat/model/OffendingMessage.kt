/*
 * Gson target for a JSON object with id, support, version and msg keys. Only chatId can be read
 * from outside.
 */
package net.brisator.toolidependency.chat.model

import com.google.gson.annotations.SerializedName

class OffendingMessage {

    @SerializedName("id")
    var chatId: String? = null
        private set

    @SerializedName("support")
    private val supportIds: List<String>? = null

    @SerializedName("version")
    private val version: String? = null

    @SerializedName("msg")
    private val message: String? = null

}
