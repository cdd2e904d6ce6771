/*
 * Trailer for one season of a series. It extends Video, so it carries the inherited video fields
 * plus the series fields, a string season number and a nested trailer Video.
 */
package net.brisator.toolidependency.vod.model

import com.google.gson.annotations.SerializedName

open class SeasonTrailer(
        @SerializedName("seriesId")
        val seriesId: String? = null,
        @SerializedName("seriesName")
        val seriesName: String? = null,
        @SerializedName("seasonNumber")
        val seasonNumber: String? = null,
        @SerializedName("trailer")
        val trailer: Video? = null
) : Video()
