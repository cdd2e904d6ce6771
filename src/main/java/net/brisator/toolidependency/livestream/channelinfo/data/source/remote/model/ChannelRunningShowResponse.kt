/*
 * Gson model for the running-show response: a status string plus an optional message and an
 * optional show entity.
 */
package net.brisator.toolidependency.livestream.channelinfo.data.source.remote.model

import com.google.gson.annotations.SerializedName
import net.brisator.toolidependency.livestream.channelinfo.data.source.local.ChannelShowEntity

/**
 * Both message and the show may be null, so callers must handle a response that carries only a
 * status.
 */
data class ChannelRunningShowResponse(
    @field:SerializedName(
        value = "status"
    ) val status: String,
    @field:SerializedName(
        value = "message"
    ) val message: String?,
    @field:SerializedName(
        value = "result"
    ) val channelShow: ChannelShowEntity?
)
