/*
 * Gson model for the providers list reply: the JSON keys "result" and "total" fill two nullable
 * fields, which stay null when the key is absent.
 */
package net.brisator.toolidependency.vod.provider.data.model

import com.google.gson.annotations.SerializedName
import net.brisator.toolidependency.livedata.BaseResponse
import net.brisator.toolidependency.vod.model.ProviderDetails

data class ProvidersListResponse(

        @SerializedName("result")
        var result: List<ProviderDetails>? = null,

        @SerializedName("total")
        var total: Int? = null

) : BaseResponse()
