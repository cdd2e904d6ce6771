/*
 * Same fields as MyVODBody, except that the page size goes out under the key pageSize instead of
 * limit.
 */
package net.brisator.toolidependency.vod.mainvod.request

import com.google.gson.annotations.SerializedName

data class MyVODsParams(
    @SerializedName("page")
    val page: Int,
    @SerializedName("pageSize")
    val pageSize: Int,
    @SerializedName("type")
    val type: String,
    @SerializedName("genre")
    val genre: String?
)
