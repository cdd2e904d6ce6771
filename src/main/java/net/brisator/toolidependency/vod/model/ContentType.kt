/*
 * Closed set of catalogue content kinds. Gson reads and writes each constant under its own name,
 * and toString returns that same name.
 */
package net.brisator.toolidependency.vod.model

import com.google.gson.annotations.SerializedName

enum class ContentType {
    @SerializedName("ALL")
    ALL,
    @SerializedName("MOVIE")
    MOVIE,
    @SerializedName("SERIES")
    SERIES,
    @SerializedName("TV_SHOW")
    TV_SHOW,
    @SerializedName("EPISODE")
    EPISODE;

    override fun toString(): String {
        return when (this) {
            ALL -> "ALL"
            MOVIE -> "MOVIE"
            SERIES -> "SERIES"
            EPISODE -> "EPISODE"
            TV_SHOW -> "TV_SHOW"
        }
    }
}
