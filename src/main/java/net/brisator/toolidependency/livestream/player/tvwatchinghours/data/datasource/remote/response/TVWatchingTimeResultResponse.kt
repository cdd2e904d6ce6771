/*
 * Wraps the watching-time payload found under the JSON key result, extending BaseResponse so it
 * shares that base type.
 */
package net.brisator.toolidependency.livestream.player.tvwatchinghours.data.datasource.remote.response

import com.google.gson.annotations.SerializedName
import net.brisator.toolidependency.livedata.BaseResponse

data class TVWatchingTimeResultResponse(
        @SerializedName("result")
        var result: TVWatchingTimeResponse) : BaseResponse()
