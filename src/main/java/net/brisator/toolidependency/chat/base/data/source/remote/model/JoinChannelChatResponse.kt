/*
 * Gson envelope for joining a channel; the joined ChatChannel sits under result, and only the
 * nullable success flag has a getter.
 */
package net.brisator.toolidependency.chat.base.data.source.remote.model

import com.google.gson.annotations.SerializedName

data class JoinChannelChatResponse(
        @SerializedName("result")
        private var channel: ChatChannel,
        @SerializedName("success")
        private var success: Boolean?
) {
    fun getSuccess(): Boolean? {
        return success
    }
}
