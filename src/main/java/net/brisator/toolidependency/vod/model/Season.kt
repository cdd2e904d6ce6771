/*
 * Serializable season record. Series.featuredSeason finds a season by comparing its id, and the
 * JSON key "number" fills seasonNumber.
 */
package net.brisator.toolidependency.vod.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class Season(
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("number")
        val seasonNumber: Int? = null,
        @SerializedName("episodesCount")
        private val episodesCount: Int? = 0
) : Serializable
