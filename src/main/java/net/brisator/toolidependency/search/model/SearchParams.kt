package net.brisator.toolidependency.search.model

import com.google.gson.annotations.SerializedName

/**
 * page, limit and query have no defaults and must be passed, even as null. Each per-type filter is
 * declared as the base SearchFilter.
 */
data class SearchParams constructor(

    @SerializedName("page")
    val page: Int?,

    @SerializedName("limit")
    val limit: Int?,

    /**
     * Query to search
     */
    @SerializedName("query")
    val query: String?,

    /**
     * Per type search filter
     */
    @SerializedName("movie")
    val movie: SearchFilter? = null,

    /**
     * Per type search filter
     */
    @SerializedName("series")
    val series: SearchFilter? = null,

    /**
     * Per type search filter
     */
    @SerializedName("channel")
    val channel: SearchFilter? = null

)
