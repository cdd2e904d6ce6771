/*
 * Gson model for the EPG reply, holding a nullable result read from the "result" key.
 */
package net.brisator.toolidependency.livestream.epg.data.source.remote.model

import com.google.gson.annotations.SerializedName
import net.brisator.toolidependency.livedata.BaseResponse

data class EpgResponse(
    @SerializedName("result") val epgResponseResult: EpgResponseResult?
) : BaseResponse() {
    companion object
}
