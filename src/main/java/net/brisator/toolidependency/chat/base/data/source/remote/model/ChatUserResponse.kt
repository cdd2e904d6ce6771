/*
 * Gson envelope for a user lookup: the ChatUser result, a Status parsed from the status string,
 * and an optional message.
 */
package net.brisator.toolidependency.chat.base.data.source.remote.model

import com.google.gson.annotations.SerializedName

data class ChatUserResponse(
        @SerializedName("result")
        @JvmField var result: ChatUser,
        @SerializedName("status")
        @JvmField var status: Status,
        @SerializedName("message")
        @JvmField var message: String?) {

    enum class Status(val value: String) {
        OK(value = "OK"),
        UNAUTHORIZED(value = "UNAUTHORIZED"),
        INVALID_REQUEST(value = "INVALID_REQUEST"),
        /**
         * Gson matches these constants by name, not by value, so this empty value is seen only by
         * code that reads value.
         */
        UNKNOWN("")
    }

    fun getResult() : ChatUser { return result }
    fun getStatus() : Status { return status }
    fun getMessage() : String? { return message }




}
