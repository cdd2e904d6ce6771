/*
 * Gson model for the remaining unlock duration and remaining watching time, each given both as a
 * raw Int and as a formatted String. Every field is nullable and defaults to null, so fields
 * missing from the JSON stay null; status and message come from BaseResponse.
 */
package net.brisator.toolidependency.vod.info.data.source.remote.response

import com.google.gson.annotations.SerializedName
import net.brisator.toolidependency.livedata.BaseResponse

data class UnLockedVideoResponse(
    @SerializedName("formattedRemainingUnlockDuration")
    var formattedRemainingUnlockDuration: String? = null,
    @SerializedName("formattedRemainingWatchingTime")
    var formattedRemainingWatchingTime: String? = null,
    @SerializedName("remainingUnlockDuration")
    var remainingUnlockDuration: Int? = null,
    @SerializedName("remainingWatchingTime")
    var remainingWatchingTime: Int? = null
) : BaseResponse()
