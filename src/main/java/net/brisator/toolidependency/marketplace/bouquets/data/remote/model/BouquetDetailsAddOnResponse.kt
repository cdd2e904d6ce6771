/*
 * Wraps the single BouquetAddOn returned under the "result" key, extending BaseResponse.
 */
package net.brisator.toolidependency.marketplace.bouquets.data.remote.model

import com.google.gson.annotations.SerializedName
import net.brisator.toolidependency.livedata.BaseResponse

data class BouquetDetailsAddOnResponse(
    @SerializedName("result")
    var result: BouquetAddOn
) : BaseResponse()
