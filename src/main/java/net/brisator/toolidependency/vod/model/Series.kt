/*
 * Series title that adds its seasons and a featured season id to the fields inherited from Title.
 */
package net.brisator.toolidependency.vod.model

import com.google.gson.annotations.SerializedName

data class Series(
        @SerializedName("seasons")
        val seasons: List<Season>?,
        @SerializedName("featuredSeasonID")
        val featuredSeasonID: String?,
        @SerializedName("hasNewEpisode")
        private val hasNewEpisode: Boolean?,
        @SerializedName("lastReleaseYear")
        val lastReleaseYear: String?
) : Title() {
    /**
     * Scans seasons in order and returns the first whose id equals featuredSeasonID. It returns
     * null when seasons is null or nothing matches. If both ids are null, they count as a match.
     */
    val featuredSeason: Season?
        get() {
            if (seasons != null) {
                for (season in seasons) {
                    if (season.id == featuredSeasonID) {
                        return season
                    }
                }
            }
            return null
        }
}
