/*
 * Gson model of an error body. Each key also accepts a capitalised form, so both "status" and
 * "Status" fill status. Absent keys stay null.
 */
package net.brisator.toolidependency.base.data.remote.api.model

import com.google.gson.annotations.SerializedName

internal data class ApiError(
        @field:SerializedName(value = "status", alternate = ["Status"])
        val status: String?,
        @field:SerializedName(value = "code", alternate = ["Code"])
        val code: Int?,
        @field:SerializedName(value = "message", alternate = ["Message"])
        val message: String?,
        @field:SerializedName(value = "data", alternate = ["Data"])
        val data: String? = null
) {

  companion object

}
