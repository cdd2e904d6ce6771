/*
 * Gson-mapped parameters for fetching one page of bouquets, with an optional search query, page
 * number and page size.
 */
package net.brisator.toolidependency.marketplace.bouquets.domain.model

import com.google.gson.annotations.SerializedName

data class BouquetPageParams(
    @SerializedName("query")
    val query: String?,
    @SerializedName("page")
    val page: Int?,
    @SerializedName("limit")
    val limit: Int?
) {
    override fun toString(): String {
        return "BouquetPrams(query=$query, page=$page, limit=$limit)"
    }
}
