/*
 * Gson-mapped server reply to a settings update; the repository saves locally only when status
 * equals "ok", ignoring case.
 */
package net.brisator.toolidependency.chat.chatsettings.data.model

import com.google.gson.annotations.SerializedName

data class UpdateChatSettingsResponse(
        @SerializedName("status")
        val status: String,
        @SerializedName("message")
        val message: String?
)
