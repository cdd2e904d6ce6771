/*
 * Gson target for the msg and subs keys, where the empty defaults remain if a key is absent.
 */
package net.brisator.toolidependency.chat.model

import com.google.gson.annotations.SerializedName

open class SubscriptionList {

    @SerializedName("msg")
    var message: String = ""
        private set

    @SerializedName("subs")
    var subscriptions: List<String> = emptyList()
        private set
}
