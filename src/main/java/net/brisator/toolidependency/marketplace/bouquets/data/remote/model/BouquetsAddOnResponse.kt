/*
 * Wraps the BouquetAddOn list found under "result" together with the number under "total",
 * extending BaseResponse.
 */
package net.brisator.toolidependency.marketplace.bouquets.data.remote.model

import com.google.gson.annotations.SerializedName
import net.brisator.toolidependency.livedata.BaseResponse

data class BouquetsAddOnResponse(
    @SerializedName("result")
    var result: List<BouquetAddOn>,
    @SerializedName("total")
    var total: Int
) : BaseResponse()
