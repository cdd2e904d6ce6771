/*
 * Gson target for the provider list response, where the list, its items and the total may all be
 * null.
 */
package net.brisator.toolidependency.vod.rent.videoprovider.data.response

import com.google.gson.annotations.SerializedName

import net.brisator.toolidependency.livedata.BaseResponse
import net.brisator.toolidependency.vod.model.PricedItem

/**
 * The total field is private, so only Gson reads or writes it.
 */
data class VideoProviderResponse(
    @SerializedName("result")
    var result: List<PricedItem?>?,
    @SerializedName("total")
    private var total: Int?
) : BaseResponse()
