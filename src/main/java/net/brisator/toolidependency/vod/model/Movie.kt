/*
 * Gson model of a movie: a Title plus duration, watching position and provider count.
 */
package net.brisator.toolidependency.vod.model

import com.google.gson.annotations.SerializedName

open class Movie(
        @SerializedName("formattedDuration")
        var formattedDuration: String? = null,

        @SerializedName("duration")
        var duration: Int = 0,

        @SerializedName("numberOfMediaProviders")
        val numberOfMediaProvider: Int = 0,

        @SerializedName("currentWatchingTime")
        var currentWatchingTime: Int = 0

) : Title()
