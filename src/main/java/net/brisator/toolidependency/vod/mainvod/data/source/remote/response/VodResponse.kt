package net.brisator.toolidependency.vod.mainvod.data.source.remote.response

import com.google.gson.annotations.SerializedName
import net.brisator.toolidependency.livedata.BaseResponse
import net.brisator.toolidependency.vod.model.Title

/**
 * T is fixed by the service's declared return type, Movie or Series, when Gson parses the body.
 */
data class VodResponse<T : Title>(
    @SerializedName("result") val result: List<T>,
    @SerializedName("total") val total: Int?
) : BaseResponse() {

    /**
     * The titles of the page and the total, under the names the rows read them.
     */
    val items: List<T>
        get() = result

    val totalCount: Int?
        get() = total
}
