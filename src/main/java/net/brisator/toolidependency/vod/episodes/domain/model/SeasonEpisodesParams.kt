/*
 * Gson model holding the season id, page index and page size that are handed to the data source.
 */
package net.brisator.toolidependency.vod.episodes.domain.model

import com.google.gson.annotations.SerializedName

data class SeasonEpisodesParams(@field:SerializedName("seasonId") val seasonId: String,
                                @field:SerializedName("page") val page: Int,
                                @field:SerializedName("limit") val limit: Int)
