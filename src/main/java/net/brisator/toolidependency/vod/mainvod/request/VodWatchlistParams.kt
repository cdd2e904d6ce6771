/*
 * Watchlist paging request. It sends its page size under the key limit, unlike the Params classes
 * that use pageSize.
 */
package net.brisator.toolidependency.vod.mainvod.request

import com.google.gson.annotations.SerializedName

data class VodWatchlistParams(
    @SerializedName("page")
    val page:Int,
    @SerializedName("limit")
    val limit:Int,
    @SerializedName("type")
    val type:String,
    @SerializedName("genre")
    val genre:String?
)
