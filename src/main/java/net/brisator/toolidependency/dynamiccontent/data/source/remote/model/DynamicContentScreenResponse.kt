/*
 * Gson maps "result" to the screen's rows and "total" to an optional count; only the rows are
 * exposed, and status comes from BaseResponse.
 */
package net.brisator.toolidependency.dynamiccontent.data.source.remote.model

import com.google.gson.annotations.SerializedName
import net.brisator.toolidependency.livedata.BaseResponse

data class DynamicContentScreenResponse(
        @SerializedName(value = "result") private var result: List<DynamicContentScreenRow>,
        @SerializedName(value = "total") private var total: Int?) : BaseResponse() {
    fun getResult() = result
}
