/*
 * Lists the searchable content kinds. Gson maps each constant to its uppercase name, and toString
 * returns that same string.
 */
package net.brisator.toolidependency.search.data.model

import com.google.gson.annotations.SerializedName

enum class SearchType {
    @SerializedName("MOVIE") MOVIE,
    @SerializedName("SERIES") SERIES,
    @SerializedName("CHANNEL") CHANNEL
    ;

    override fun toString(): String {
        return when (this){
            MOVIE -> "MOVIE"
            SERIES -> "SERIES"
            CHANNEL -> "CHANNEL"
        }
    }
}
