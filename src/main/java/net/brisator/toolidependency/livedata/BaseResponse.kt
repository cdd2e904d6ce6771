/*
 * Shared status and message fields for Gson-parsed responses; @Expose only matters when Gson
 * filters out unexposed fields.
 */
package net.brisator.toolidependency.livedata

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class BaseResponse {
    @Expose
    @SerializedName("status")
    var status: String? = null
    @Expose
    @SerializedName("message")
    var message: String? = null

    companion object
}
