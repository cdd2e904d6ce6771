package net.brisator.toolidependency.chat.base.data.source.remote.model

import com.google.gson.annotations.SerializedName

data class ChatUserResponse(
        @SerializedName("result")
        private var result: ChatUser,
        @SerializedName("status")
        private var status: ResponseStatus,
        @SerializedName("message")
        private var message: String?) {

    /**
     * Gson matches constants by name, not by value; an unrecognized status string deserializes as
     * null, not UNKNOWN.
     */
    enum class ResponseStatus(val value: String) {
        OK(value = "OK"),
        UNAUTHORIZED(value = "UNAUTHORIZED"),
        INVALID_REQUEST(value = "INVALID_REQUEST"),
        UNKNOWN("")
    }

    fun getResult() : ChatUser { return result }
    fun getStatus() : ResponseStatus { return status }
    fun getMessage() : String? { return message }




}
