/*
 * Holds the VodCollection items from "result" and an optional "total", which stays null when the
 * reply omits it.
 */
package net.brisator.toolidependency.vod.mainvod.data.source.remote.response

import com.google.gson.annotations.SerializedName
import net.brisator.toolidependency.livedata.BaseResponse
import net.brisator.toolidependency.vod.model.VodCollection

data class VODCollectionsResponse(
    @SerializedName("result") val result: List<VodCollection>,
    @SerializedName("total") val total: Int?
) : BaseResponse()
