/*
 * Gson model of a failed chat call; id, msg and offendingMessage can be read from outside, while
 * reason and error stay private.
 */
package net.brisator.toolidependency.chat.model

import com.google.gson.annotations.SerializedName

open class ChatFailure {
    @SerializedName("reason") private var reason: String = ""
        private set

    @SerializedName("error") private var error: Error? = null

    /**
     * Gson builds this class through its no-argument constructor, so a missing key keeps the empty
     * default.
     */
    @SerializedName("id") var id: String = ""
        private set

    @SerializedName("msg") var msg: String = ""
        private set

    @SerializedName("offendingMessage") var offendingMessage: OffendingMessage? = null
        private set
}
