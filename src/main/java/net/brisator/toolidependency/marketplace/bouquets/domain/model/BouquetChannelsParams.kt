/*
 * Gson-mapped request parameters for a bouquet's channel list: an optional bouquet id plus
 * required limit and page values.
 */
package net.brisator.toolidependency.marketplace.bouquets.domain.model

import com.google.gson.annotations.SerializedName

data class BouquetChannelsParams(
    @SerializedName("id")
    val id: String?,
    @SerializedName("limit")
    val limit: Int,
    @SerializedName("page")
    val page: Int
) {
    override fun toString(): String = "BouquetsChannelsParams(id=$id, limit=$limit, page=$page)"
}
