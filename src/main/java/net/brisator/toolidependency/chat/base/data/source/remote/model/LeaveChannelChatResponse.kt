/*
 * Gson envelope for leaving a channel, with the channel under result and a nullable success flag,
 * both private and without getters.
 */
package net.brisator.toolidependency.chat.base.data.source.remote.model

import com.google.gson.annotations.SerializedName

data class LeaveChannelChatResponse(@SerializedName("result")
                                     private var channel: ChatChannel,
                                     @SerializedName("success") private var success: Boolean?)
