/*
 * Adds series, rating, credit and progress data to Episode and converts the result to a Title
 * through toMediaItem. Gson fills the fields here and the inherited Episode fields from one JSON
 * object, and currentWatchingTime and viewCount stay mutable after loading.
 */
package net.brisator.toolidependency.vod.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Episode() is built with its defaults, and Gson then overwrites those fields by reflection.
 */
data class EpisodeDetails(
        @SerializedName("seriesId")
        val seriesId: String? = null,

        @SerializedName("seriesName")
        val seriesName: String? = null,

        @SerializedName("seasonPoster")
        val seasonPoster: String? = null,

        @SerializedName("rateAverage")
        val rateAverage: Double? = null,

        @SerializedName("rateCount")
        val rateCount: Int? = null,

        @SerializedName("genres")
        val genres: List<String>? = null,

        @SerializedName("stars")
        val stars: List<String>? = null,

        @SerializedName("director")
        val director: List<String>? = null,

        @SerializedName("author")
        val author: List<String>? = null,

        @SerializedName("numberOfMediaProviders")
        val numberOfMediaProviders: Int? = 0,

        @SerializedName("currentWatchingTime")
        var currentWatchingTime: Int = 0
) : Episode(), Serializable {

        /**
         * How many times the episode was watched; null when the reply leaves it out.
         */
        @SerializedName("viewCount")
        var viewCount: Int? = null

        /**
         * Builds a new Title on each call and tags it as EPISODE. It copies id, name as
         * commercialName, poster, backdrop, guide, quality, year, rating average, credits,
         * overview and genres. seriesId, seriesName, seasonPoster, rateCount,
         * numberOfMediaProviders, currentWatchingTime, viewCount, duration, number and
         * seasonNumber are not carried over.
         */
        fun toMediaItem(): Title {
                val title = Title()
                title.id = id
                title.commercialName = name
                title.posterPath = posterPath
                title.backdropPath = backdropPath
                title.parentsGuide = parentsGuide
                title.maxQuality = maxQuality
                title.type = ContentType.EPISODE
                // releaseYear may be empty ("" is the default) or not an integer; Title's
                // own default is kept then.
                title.releaseYear = releaseYear.toIntOrNull() ?: title.releaseYear
                title.maxQuality = maxQuality
                title.rateAverage = rateAverage
                title.director = director
                title.author = author
                title.stars = stars
                title.overview = overview
                title.genres = genres
                return title
        }
}
