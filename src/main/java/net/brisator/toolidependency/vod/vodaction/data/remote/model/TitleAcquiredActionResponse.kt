/*
 * Response envelope whose JSON result field holds the title's action data, built on BaseResponse.
 */
package net.brisator.toolidependency.vod.vodaction.data.remote.model

import com.google.gson.annotations.SerializedName
import net.brisator.toolidependency.livedata.BaseResponse

data class TitleAcquiredActionResponse(
    @SerializedName("result")
    val titleAcquiredActionResult: TitleAcquiredActionResult
) : BaseResponse()
