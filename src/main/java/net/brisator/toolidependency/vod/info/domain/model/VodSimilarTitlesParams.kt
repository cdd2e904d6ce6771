package net.brisator.toolidependency.vod.info.domain.model

import com.google.gson.annotations.SerializedName

/**
 * Paging arguments for the similar-titles request. Page and limit are passed on without any range
 * check.
 */
data class VodSimilarTitlesParams(
    @SerializedName("id")
    val id : String,

    @SerializedName("type")
    val type: String,

    @SerializedName("page")
    val page : Int,

    @SerializedName("limit")
    val limit : Int

)
