/*
 * Wraps the BouquetsChannel list found under "result" together with the number under "total",
 * extending BaseResponse.
 */
package net.brisator.toolidependency.marketplace.bouquets.data.remote.model

import com.google.gson.annotations.SerializedName
import net.brisator.toolidependency.livedata.BaseResponse

data class BouquetChannelsResponse(
    @SerializedName("result")
    var result: List<BouquetsChannel>,
    @SerializedName("total")
    var total: Int
) : BaseResponse()
