/*
 * Mutable base model for catalogue titles. Gson fills it and Java serialization carries it between
 * components. Series extends it through the no-argument call Title().
 */
package net.brisator.toolidependency.vod.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * id is the only non-nullable field and starts as an empty string. Every other field starts as
 * null, so code that reads them must handle a missing value. type is read through ContentType's
 * serialized names, and trailer nests a full Video. Because all parameters have defaults,
 * subclasses such as Series can call Title() and take these defaults, then have the inherited
 * properties set afterwards through their public var setters.
 */
open class Title(@SerializedName("id")
                 var id: String = "",
                 @SerializedName("commercialName")
                 var commercialName: String? = null,
                 @SerializedName("posterPath")
                 var posterPath: String? = null,
                 @SerializedName("backdropPath")
                 var backdropPath: String? = null,
                 @SerializedName("releaseYear")
                 var releaseYear: Int? = null,
                 @SerializedName("overview")
                 var overview: String? = null,
                 @SerializedName("parentsGuide")
                 var parentsGuide: String? = null,
                 @SerializedName("genres")
                 var genres: List<String>? = null,
                 @SerializedName("tagLine")
                 var tagLine: String? = null,
                 @SerializedName("type")
                 var type: ContentType? = null,
                 @SerializedName("trailer")
                 var trailer: Video? = null,
                 @SerializedName("maxQuality")
                 var maxQuality: String? = null,
                 @SerializedName("rateAverage")
                 var rateAverage: Double? = null,
                 @SerializedName("rateCount")
                 var rateCount: Int? = null,
                 @SerializedName("originalLanguage")
                 var originalLanguage: String? = null,
                 @SerializedName("stars")
                 var stars: List<String>? = null,
                 @SerializedName("director")
                 var director: List<String>? = null,
                 @SerializedName("author")
                 var author: List<String>? = null
) : Serializable
