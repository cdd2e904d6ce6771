/*
 * Gson envelope for a page of channel history. The messages list and the success flag have
 * getters. The count, offset and total paging figures are private and have none.
 */
package net.brisator.toolidependency.chat.base.data.source.remote.model

import com.google.gson.annotations.SerializedName

data class HistoryChatResponse(
        @SerializedName("messages")
        @JvmField var messages: List<TimestampedMessage>,
        @SerializedName("success")
        @JvmField var success: Boolean,
        @SerializedName("count")
        private var count: Int?,
        @SerializedName("offset")
        private var offset: Int?,
        @SerializedName("total")
        private var total: Int?
) {

    fun getMessages(): List<TimestampedMessage> {
        return messages
    }
    fun isSuccess(): Boolean {
        return success
    }
}
