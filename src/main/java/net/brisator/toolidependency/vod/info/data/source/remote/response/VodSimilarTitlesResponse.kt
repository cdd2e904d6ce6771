/*
 * Gson model for one page of similar titles: result holds items of the Title subtype chosen by the
 * caller, and total is an optional count; status and message come from BaseResponse.
 */
package net.brisator.toolidependency.vod.info.data.source.remote.response

import com.google.gson.annotations.SerializedName
import net.brisator.toolidependency.livedata.BaseResponse

data class VodSimilarTitlesResponse<Title: net.brisator.toolidependency.vod.model.Title> (
    @SerializedName("result")
    var result: List<Title>,
    @SerializedName("total")
    var total: Int? = null
) : BaseResponse()
