/*
 * Movie filter that adds an acquiring action; its data-class equality ignores the inherited genre,
 * releaseYear and type.
 */
package net.brisator.toolidependency.search.model

import com.google.gson.annotations.SerializedName

data class MovieSearchFilter constructor(

    @SerializedName("acquiringAction")
    var acquiringAction: AcquiringAction? = null

) : GenreSearchFilter()
