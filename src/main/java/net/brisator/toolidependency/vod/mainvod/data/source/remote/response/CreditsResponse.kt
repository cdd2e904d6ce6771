/*
 * Wraps the credit lists found under the JSON "result" key, alongside whatever BaseResponse
 * declares.
 */
package net.brisator.toolidependency.vod.mainvod.data.source.remote.response

import com.google.gson.annotations.SerializedName
import net.brisator.toolidependency.livedata.BaseResponse

data class CreditsResponse(
    @SerializedName("result") val result: CreditLists
) : BaseResponse()
