/*
 * Gson model of one episode. Every parameter has a default, so the class has a no-argument
 * constructor, and keys missing from the JSON keep these defaults.
 */
package net.brisator.toolidependency.vod.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The class is open so EpisodeDetails can extend it, and Gson fills these inherited fields from
 * the same JSON object as the subclass's own fields.
 */
open class Episode(
        @SerializedName("id")
        val id: String = "",

        @SerializedName("number")
        val number: Int? = null,

        @SerializedName("name")
        val name: String? = null,

        @SerializedName("posterPath")
        val posterPath: String? = null,

        @SerializedName("overview")
        val overview: String? = null,

        @SerializedName("seasonNumber")
        val seasonNumber: Int? = null,

        @SerializedName("duration")
        val duration: Double = 0.0,

        @SerializedName("formattedDuration")
        val formattedDuration: String? = null,

        @SerializedName("parentsGuide")
        val parentsGuide: String = "",

        @SerializedName("maxQuality")
        val maxQuality: String = "",

        @SerializedName("releaseYear")
        val releaseYear: String = "",

        @SerializedName("backdropPath")
        val backdropPath: String? = null) : Serializable
