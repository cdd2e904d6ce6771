/*
 * Paging request for continue-watching items. Its nullable genre is left out of the JSON under
 * Gson's default settings.
 */
package net.brisator.toolidependency.vod.mainvod.request

import com.google.gson.annotations.SerializedName

data class ContinueWatchVodsParams(
    @SerializedName("page")
    val page:Int,
    @SerializedName("pageSize")
    val pageSize:Int,
    @SerializedName("type")
    val type:String,
    @SerializedName("genre")
    val genre:String?
)
