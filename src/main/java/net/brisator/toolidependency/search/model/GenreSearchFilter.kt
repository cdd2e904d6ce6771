/*
 * Genre and release-year filter shared by movie and series searches, serialized under "genre" and
 * "releaseYear".
 */
package net.brisator.toolidependency.search.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class GenreSearchFilter constructor(

    /**
     * Genre
     */
    @SerializedName("genre")
    var genre: String? = null,

    /**
     * Release year
     */
    @SerializedName("releaseYear")
    var releaseYear: ReleaseDateInterval?  = null,

) : SearchFilter(), Serializable
