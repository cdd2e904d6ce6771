/*
 * Wraps the DRM info under the JSON key result and extends BaseResponse.
 */
package net.brisator.toolidependency.tooliplayer.data.model

import com.google.gson.annotations.SerializedName
import net.brisator.toolidependency.livedata.BaseResponse

data class VideoDRMInfoResponse(
    @SerializedName("result") var result: VideoDRMInfo
) : BaseResponse()
